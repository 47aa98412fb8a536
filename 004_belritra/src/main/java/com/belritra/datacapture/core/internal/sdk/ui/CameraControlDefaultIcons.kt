/*
 * Groups four bitmaps, a normal and a pressed one for each of a primary and a secondary image.
 */
package com.belritra.datacapture.core.internal.sdk.ui

import android.graphics.Bitmap

data class CameraControlDefaultIcons(
    val primaryImage: Bitmap,
    val primaryPressedImage: Bitmap,
    val secondaryImage: Bitmap,
    val secondaryCameraPressedImage: Bitmap,
)
