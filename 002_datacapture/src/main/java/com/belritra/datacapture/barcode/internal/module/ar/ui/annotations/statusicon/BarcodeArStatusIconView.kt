/*
 * Shows a status annotation: a pill of icon and text, plus a tip that points toward the barcode.
 * The view is placed around the barcode's quadrilateral by a StatusIconViewPositioner. setStatus
 * fills in content, colors, tip visibility and height, and setIconAnchor orders icon and text and
 * sets the container margins. updatePosition stores the quad, anchor and size, which the
 * positioner reads through lambdas, then moves the view and rearranges the tip. onSizeChanged
 * repeats the last update once the view has a new size.
 */
package com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.statusicon

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.ar.ui.BarcodeArViewDefaults
import com.belritra.datacapture.barcode.ar.ui.annotations.statusicon.BarcodeArStatusIconAnnotationAnchor
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.tip.TipView
import com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.tip.setTipAnchor
import com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.tip.setTipPosition
import com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.toAnchor
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.extensions.removeAllRules
import com.belritra.datacapture.core.internal.sdk.ui.icon.getDrawable
import com.belritra.datacapture.core.ui.icon.BelritraIcon

internal class BarcodeArStatusIconView(context: Context, barcode: Barcode) :
    RelativeLayout(context) {
    private val tipView: TipView = TipView(context)
    private val container: StatusIconContainer = StatusIconContainer(context, barcode)
    /**
     * Stays null until an updatePosition call passes its size and parent checks, and until then
     * onSizeChanged does not reposition.
     */
    private var quadrilateral: Quadrilateral? = null
    private var anchor = BarcodeArViewDefaults.getDefaultStatusIconAnnotationAnchor()
    private var size: Size2? = null

    private val viewPositioner =
        StatusIconViewPositioner(
            referenceQuadGetter = { quadrilateral },
            anchorGetter = { anchor },
            sizeGetter = { size }
        )

    init {
        // The container is centered vertically, so the tip can sit above it, below it or beside
        // it.
        addView(container, RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
        })
        addView(tipView, RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        // updatePosition only moves the view while its parent is a FrameLayout.
        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Runs the update again with the stored anchor, for example after setStatus changes the
        // height, so the position uses the new size.
        quadrilateral?.let { updatePosition(it, anchor) }
    }

    fun updatePosition(quadrilateral: Quadrilateral, anchor: BarcodeArStatusIconAnnotationAnchor) {
        // An unmeasured or detached view returns before any field changes, so the previous
        // position is kept.
        if (width <= 0 || height <= 0) {
            return
        }
        val parentLayout = parent as? FrameLayout ?: return
        this@BarcodeArStatusIconView.anchor = anchor
        this@BarcodeArStatusIconView.quadrilateral = quadrilateral
        this@BarcodeArStatusIconView.size = Size2(width, height)
        viewPositioner.position(this@BarcodeArStatusIconView, parentLayout)

        // The tip's pointing direction and its placement both come from the Anchor that the status
        // anchor maps to.
        tipView.setTipAnchor(anchor.toAnchor())
        tipView.setTipPosition(anchor.toAnchor())

        tipView.layoutParams = (tipView.layoutParams as RelativeLayout.LayoutParams).apply {
            // Clearing every rule first stops rules from an earlier anchor from combining with the
            // new ones.
            removeAllRules()
            when (val anchorValue = anchor.toAnchor()) {
                Anchor.TOP_CENTER ->
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                Anchor.BOTTOM_CENTER ->
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // For CENTER_RIGHT the tip goes at the start edge, and for CENTER_LEFT it goes to
                // the right of the container; any other Anchor throws, so toAnchor must map each
                // status anchor to one of these four.
                Anchor.CENTER_RIGHT -> {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                }
                Anchor.CENTER_LEFT -> {
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    addRule(RelativeLayout.RIGHT_OF, R.id.sc_ar_status_icon_text_container)
                }
                else ->
                    throw IllegalArgumentException("Unsupported anchor: $anchorValue")
            }
        }
    }

    fun setStatus(visible: Boolean, icon: BelritraIcon, text: String?, textColor: Int, color: Int) {
        (container.background as? GradientDrawable)?.setColor(color)
        container.icon.setImageDrawable(icon.getDrawable(container.context))
        container.text.text = text
        container.text.setTextColor(textColor)
        // The tip follows the visible flag and is tinted in the same color as the container
        // background.
        tipView.visibility = if (visible) View.VISIBLE else View.GONE
        tipView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        // The height is expanded when the tip shows and collapsed otherwise. The new FrameLayout
        // params replace any earlier ones, and if the height changes, onSizeChanged repositions
        // the view.
        val height =
            (if (visible) StatusIconDimensions.expandedHeight.value
            else StatusIconDimensions.collapsedHeight.value).toInt()
        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, height)
    }

    fun setIconAnchor(anchor: BarcodeArStatusIconAnnotationAnchor, visible: Boolean) {
        when (anchor) {
            // RIGHT puts the text before the icon with end gravity, and every other anchor puts
            // the icon first with start gravity.
            BarcodeArStatusIconAnnotationAnchor.RIGHT -> {
                container.removeAllViews()
                container.addView(container.text)
                container.addView(container.icon)
                container.text.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            else -> {
                container.removeAllViews()
                container.addView(container.icon)
                container.addView(container.text)
                container.text.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
        container.layoutParams = (container.layoutParams as RelativeLayout.LayoutParams).apply {
            // Drop the rules and margins set for the previous anchor before adding new ones.
            removeRule(RelativeLayout.RIGHT_OF)
            removeRule(RelativeLayout.ALIGN_PARENT_START)
            leftMargin = 0
            rightMargin = 0
            // Without a tip, the params are reassigned with no rule.
            if (!visible) return@apply
            // The margin is half the gap between the largest and smallest tip sizes; sizes of 12
            // and 8, for example, give 2, and toInt truncates any fraction.
            val margin =
                (StatusIconDimensions.maxTipSize.value - StatusIconDimensions.minTipSize.value) / 2f
            when (anchor) {
                // LEFT puts the container to the right of the tip, and RIGHT aligns it to the
                // parent's start; TOP and BOTTOM add no rule.
                BarcodeArStatusIconAnnotationAnchor.LEFT -> {
                    addRule(RelativeLayout.RIGHT_OF, R.id.sc_ar_status_icon_tip)
                    leftMargin = margin.toInt()
                }
                BarcodeArStatusIconAnnotationAnchor.RIGHT -> {
                    addRule(RelativeLayout.ALIGN_PARENT_START)
                    rightMargin = margin.toInt()
                }
                else -> Unit
            }
        }
    }

    fun reset() {
        container.reset()
    }

    fun setTipX(x: Float) {
        // Setting x moves the tip through its translation, in this view's coordinates.
        tipView.x = x
    }
}
