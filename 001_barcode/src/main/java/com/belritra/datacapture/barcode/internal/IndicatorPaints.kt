/*
 * Shared Paint objects for indicators: an anti-aliased red fill-and-stroke paint and a green
 * outline paint 2 dp wide, both at 30% opacity; as singletons, any change affects every user.
 */
package com.belritra.datacapture.barcode.internal

import android.graphics.Color
import android.graphics.Paint
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

object IndicatorPaints {

    @JvmStatic
    val redPaint = Paint().apply {
        isAntiAlias = true
        color = Color.RED.withOpacity(0.3f)
        style = Paint.Style.FILL_AND_STROKE
    }

    @JvmStatic
    val greenStrokePaint = Paint().apply {
        isAntiAlias = true
        color = Color.GREEN.withOpacity(0.3f)
        style = Paint.Style.STROKE
        strokeWidth = 2f.pxFromDp()
    }

}
