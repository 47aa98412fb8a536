/*
 * Thin helpers for deserialization code: one copies native camera settings into a CameraSettings
 * through its updateWithNativeObject, and the other parses a JSON string into a NativeJsonValue.
 */
package com.belritra.datacapture.core.internal.sdk.source

import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.source.CameraSettings

fun CameraSettings.updateWithNativeSettings(impl: NativeCameraSettings) {
    updateWithNativeObject(impl)
}

fun nativeJsonValueFromString(
    jsonData: String
): NativeJsonValue = NativeJsonValue.fromString(jsonData)
