/*
 * A text view that can draw its text a quarter turn counterclockwise, so it reads from bottom to
 * top. Setting isRotated to a new value requests a new layout and redraw. Measurement then runs
 * with the width and height specs swapped, and drawing turns the canvas about the view's
 * bottom-left corner before drawing the text layout.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
@SuppressLint("AppCompatCustomView")
class RotatedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextView(context, attrs) {

    companion object {
        private const val QUARTER_TURN_DEGREES = 90f
    }

    var isRotated: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            requestLayout()
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isRotated) {
            // The text is drawn turned by 90 degrees, so measure with swapped specs
            // and swap the measured dimensions back.
            super.onMeasure(heightMeasureSpec, widthMeasureSpec)
            setMeasuredDimension(measuredHeight, measuredWidth)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (!isRotated) {
            super.onDraw(canvas)
            return
        }

        val layout = layout ?: return

        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()

        // Moving the origin to the bottom edge and rotating by -90 degrees makes the layout's x
        // axis run up the view. The text therefore fills the swapped area that onMeasure reserved.
        canvas.translate(0f, height.toFloat())
        canvas.rotate(-QUARTER_TURN_DEGREES)
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout.draw(canvas)

        canvas.restore()
    }
}
