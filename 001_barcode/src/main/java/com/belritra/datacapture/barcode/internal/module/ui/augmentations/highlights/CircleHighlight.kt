/*
 * Holds how a circle highlight looks and builds a view from it: a FrameLayout with centered text
 * over an image, sized by the highlight scale. The setters only store values, which reach a view
 * when bindView runs; createView calls it once, and it can also restyle a view built by another
 * circle highlight. update then keeps the circle centered on the barcode's location.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.CircleTrackedItem
import com.belritra.datacapture.barcode.internal.HighlightIconType
import com.belritra.datacapture.barcode.internal.ViewBindableHighlight
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.getCenter
import com.belritra.datacapture.core.internal.sdk.ui.icon.getDrawable
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.icon.BelritraIcon
import com.belritra.datacapture.core.ui.style.Brush

/** A circle in its brush's colours over the center of the barcode, with a number or an icon. */
internal class CircleHighlight(
    val parentItem: CircleTrackedItem,
    val targetAnchor: HighlightIconType,
    val viewData: String?,
) : ViewBindableHighlight {

    override var highlightScale: Float? = null
    /**
     * Transparent fill and stroke with zero width draw nothing until setBrush is called.
     */
    private var brush = Brush(Color.TRANSPARENT, Color.TRANSPARENT, 0f)
    private var text = ""
    private var textColor = Color.WHITE
    private var icon: BelritraIcon? = null

    /**
     * Restores the construction defaults but leaves highlightScale as it is.
     */
    fun reset() {
        brush = Brush(Color.TRANSPARENT, Color.TRANSPARENT, 0f)
        text = ""
        textColor = Color.WHITE
        icon = null
    }

    fun setBrush(brush: Brush) {
        this.brush = brush
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setIcon(icon: BelritraIcon?) {
        this.icon = icon
    }

    /**
     * Text must be child 0 and the image child 1, because bindView finds them by index.
     */
    override fun createView(context: Context): View = FrameLayout(context).apply {
        addView(TextView(context).apply { gravity = Gravity.CENTER }, FrameLayout.LayoutParams(-1, -1))
        addView(ImageView(context), FrameLayout.LayoutParams(-1, -1))
        bindView(this)
    }

    override fun bindView(view: View) {
        val circle = view as FrameLayout
        // Scale 1.5 gives 32 × 1.5 = 48 dp and a null scale gives 32 dp; the Int cut drops
        // fractions, so 1.3 gives 41 dp, not 41.6.
        val size = (SIZE_DP * (highlightScale ?: 1f)).toInt().pxFromDp(view.context)
        circle.layoutParams = FrameLayout.LayoutParams(size, size)
        circle.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(brush.fillColor)
            // The stroke width is converted to pixels and cut to an Int.
            setStroke(brush.strokeWidth.pxFromDp(view.context).toInt(), brush.strokeColor)
        }
        // The format string gets viewData, which may be null.
        circle.contentDescription = view.resources.getString(R.string.sc_barcode_ar_highlight_circle_content_description, viewData)
        (circle.getChildAt(0) as TextView).apply {
            text = this@CircleHighlight.text
            setTextColor(textColor)
        }
        (circle.getChildAt(1) as ImageView).setImageDrawable(icon?.getDrawable(view.context))
    }

    /**
     * Relies on bindView having set the width; without layout params the size is 0 and the view's
     * corner sits on the center.
     */
    override fun update(view: View, location: Quadrilateral) {
        val center = location.getCenter()
        val size = view.layoutParams?.width ?: 0
        // Offsets by half the size so the circle's center meets the location's: center (100, 100)
        // and a 64 px circle give x 68 and y 68.
        view.x = center.x - size / 2f
        view.y = center.y - size / 2f
    }

    private companion object {
        /**
         * Circle diameter in dp before scaling.
         */
        const val SIZE_DP = 32
    }
}
