/*
 * Gives code outside CameraSwitchControl read and write access to its primary and secondary camera
 * backing fields, builds the default camera icon set from drawable resources, and reads an
 * optional string from JSON.
 */
package com.belritra.datacapture.core.internal.sdk.ui

import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.internal.sdk.extensions.bitmapFromResource
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.ui.control.CameraSwitchControl

var CameraSwitchControl.primaryCameraInternal: Camera
    get() = _primaryCamera
    set(value) { _primaryCamera = value }

var CameraSwitchControl.secondaryCameraInternal: Camera
    get() = _secondaryCamera
    set(value) { _secondaryCamera = value }

/**
 * Argument order must match the CameraControlDefaultIcons constructor: primary, primary pressed,
 * secondary, secondary pressed. All four are Bitmap, so a swap would compile and silently show the
 * wrong icon.
 */
fun cameraControlDefaultIcons(): CameraControlDefaultIcons = CameraControlDefaultIcons(
    bitmapFromResource(R.drawable.sc_ic_camera_primary),
    bitmapFromResource(R.drawable.sc_ic_camera_primary_pressed),
    bitmapFromResource(R.drawable.sc_ic_camera_secondary),
    bitmapFromResource(R.drawable.sc_ic_camera_secondary_pressed),
)

fun JsonValue.getNullableString(key: String): String? =
    getByKeyAsNullableString(key, null)
