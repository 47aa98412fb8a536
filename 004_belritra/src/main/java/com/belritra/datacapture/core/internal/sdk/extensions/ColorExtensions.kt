package com.belritra.datacapture.core.internal.sdk.extensions

import android.graphics.Color
import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor
import kotlin.math.roundToInt

/** The colour as an ARGB Int. */
fun NativeColor.toInt(): Int =
    Color.argb((a * 255).roundToInt(), (r * 255).roundToInt(), (g * 255).roundToInt(), (b * 255).roundToInt())

/** The ARGB colour as a native colour. */
fun Int.toNativeColor(): NativeColor =
    NativeColor(Color.red(this) / 255f, Color.green(this) / 255f, Color.blue(this) / 255f, Color.alpha(this) / 255f)
