/*
 * Groups the torch control's off and on bitmaps, each with a pressed variant.
 */
package com.belritra.datacapture.core.internal.sdk.ui

import android.graphics.Bitmap

data class TorchControlDefaultIcons(
    val torchOffImage: Bitmap,
    val torchOffPressedImage: Bitmap,
    val torchOnImage: Bitmap,
    val torchOnPressedImage: Bitmap,
)
