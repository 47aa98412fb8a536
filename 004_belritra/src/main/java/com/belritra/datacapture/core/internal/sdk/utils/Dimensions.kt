package com.belritra.datacapture.core.internal.sdk.utils

import android.content.Context
import android.content.res.Resources
import kotlin.math.roundToInt

private fun density(context: Context?): Float =
    (context?.resources ?: Resources.getSystem()).displayMetrics.density

/** Pixels for [dp] device-independent pixels, rounded. */
fun pxFromDp(dp: Int, context: Context? = null): Int = (dp * density(context)).roundToInt()

/** Pixels for these device-independent pixels, rounded. */
@JvmName("intPxFromDp")
fun Int.pxFromDp(context: Context? = null): Int = pxFromDp(this, context)

/** Pixels for these device-independent pixels. */
fun Float.pxFromDp(context: Context? = null): Float = this * density(context)

/** Device-independent pixels for these pixels. */
fun Int.dpFromPx(context: Context? = null): Float = this / density(context)

/** Device-independent pixels for these pixels. */
fun Float.dpFromPx(context: Context? = null): Float = this / density(context)
