/*
 * Draws a BelritraIcon as a Drawable 24 dp square. When a background shape is set, it fills a
 * circle in the background colour first. It then draws the glyph as text in the icon colour,
 * centred on the bounds. One Paint serves both steps, so the alpha and colour filter apply to the
 * circle and the glyph alike.
 */
package com.belritra.datacapture.core.internal.sdk.ui.icon

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.icon.BelritraIcon

/** The icon drawn plainly: its background shape in its colour, its glyph centred on it. */
fun BelritraIcon.getDrawable(context: Context): Drawable = BelritraIconDrawable(this, 24.pxFromDp(context))

private class BelritraIconDrawable(private val icon: BelritraIcon, private val size: Int) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getIntrinsicWidth() = size

    override fun getIntrinsicHeight() = size

    override fun draw(canvas: Canvas) {
        val box = bounds
        if (icon.backgroundShape != null) {
            paint.color = icon.backgroundColor
            // Any background shape is drawn as a circle whose diameter is the shorter side; bounds
            // of 72×48 give radius 24, and text size 28.8 below.
            canvas.drawCircle(box.exactCenterX(), box.exactCenterY(), minOf(box.width(), box.height()) / 2f, paint)
        }
        val glyph = icon.icon?.glyph ?: return
        paint.color = icon.iconColor
        paint.textSize = minOf(box.width(), box.height()) * 0.6f
        paint.textAlign = Paint.Align.CENTER
        // Ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyph's box is centred vertically.
        canvas.drawText(glyph, box.exactCenterX(), box.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
