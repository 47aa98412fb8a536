/*
 * Loads the four default torch icons from drawables. The argument order must match
 * TorchControlDefaultIcons: off, off pressed, on, on pressed.
 */
package com.belritra.datacapture.core.internal.sdk.ui

import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.internal.sdk.extensions.bitmapFromResource

fun torchControlDefaultIcons(): TorchControlDefaultIcons = TorchControlDefaultIcons(
    bitmapFromResource(R.drawable.sc_ic_torch_off),
    bitmapFromResource(R.drawable.sc_ic_torch_off_pressed),
    bitmapFromResource(R.drawable.sc_ic_torch_on),
    bitmapFromResource(R.drawable.sc_ic_torch_on_pressed),
)
