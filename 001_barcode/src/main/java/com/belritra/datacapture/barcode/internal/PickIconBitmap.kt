/*
 * Converts a BarcodePickIcon to a Bitmap: null when it yields no drawable, the drawable's own
 * bitmap for a BitmapDrawable, and otherwise a new ARGB_8888 bitmap drawn at the drawable's
 * intrinsic size.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.BarcodePickIcon

internal fun BarcodePickIcon.toBitmap(
    context: Context
): Bitmap? = toDrawable(context)?.let { drawable ->
    if (drawable is BitmapDrawable) {
        // Returned as it is, so callers share the Bitmap the drawable holds.
        drawable.bitmap
    } else {
        // Setting the bounds to the intrinsic size makes the draw fill exactly the new bitmap.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        ).apply {
            drawable.draw(Canvas(this))
        }
    }
}
