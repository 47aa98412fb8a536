package com.belritra.datacapture.barcode.internal

import android.graphics.Color
import kotlin.math.roundToInt

/** This colour with its alpha set to [opacity], from 0 to 1. */
internal fun Int.withOpacity(opacity: Float): Int =
    Color.argb((opacity * 255).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
