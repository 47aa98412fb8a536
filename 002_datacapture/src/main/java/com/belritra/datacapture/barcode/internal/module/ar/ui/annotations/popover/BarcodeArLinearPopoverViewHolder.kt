/*
 * Places a linear popover beside a barcode and sets up its buttons and the direction in which they
 * are laid out. The ViewPositioner reads the barcode quad, anchor and size through lambdas over
 * this holder's fields, so showAt stores all three before it calls position.
 */
package com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.popover

import android.view.View
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.ar.ui.BarcodeArViewDefaults
import com.belritra.datacapture.barcode.ar.ui.annotations.popover.BarcodeArPopoverAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ui.popover.LinearPopoverButtonViewSettings
import com.belritra.datacapture.barcode.internal.module.ui.popover.LinearPopoverOrientation
import com.belritra.datacapture.barcode.internal.module.ui.popover.LinearPopoverView
import com.belritra.datacapture.barcode.internal.module.ui.popover.PopoverView
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.ViewPositioner
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2

internal class BarcodeArLinearPopoverViewHolder(popover: LinearPopoverView) {

    /**
     * The popover is kept as a PopoverView, so each LinearPopoverView call casts it back.
     */
    private val popover: PopoverView = popover

    private var barcodeLocation: Quadrilateral? = null
    private var anchor = BarcodeArViewDefaults.getDefaultPopoverAnnotationAnchor()
    private var size: Size2? = null

    /**
     * The getters are read each time position runs, not at construction, so they always see the
     * values showAt stored last.
     */
    private val viewPositioner = ViewPositioner(
        referenceQuadGetter = { barcodeLocation },
        anchorGetter = { anchor },
        sizeGetter = { size }
    )

    fun showAt(
        barcodeLocation: Quadrilateral,
        view: View,
        animated: Boolean,
        anchor: BarcodeArPopoverAnnotationAnchor
    ) {
        // A detached or not yet measured view is skipped and the stored state is left as it was;
        // the parent must be a FrameLayout, since it is cast for positioning.
        if (view.parent == null) {
            return
        }
        val width = view.width
        val height = view.height
        if (width <= 0 || height <= 0) {
            return
        }
        (popover as LinearPopoverView).setAnimated(animated)
        // These fields must be set before position, which reads them through its getters; a 120 by
        // 40 view, for example, gives Size2(120, 40).
        this.anchor = anchor
        this.barcodeLocation = barcodeLocation
        this.size = Size2(width, height)

        viewPositioner.position(view, view.parent as FrameLayout)
    }

    fun setButtons(settings: ArrayList<LinearPopoverButtonViewSettings>) {
        // Buttons are appended to any already added; nothing is cleared first.
        settings.forEach {
            (popover as LinearPopoverView).addButton(it)
        }
    }

    fun setOrientationForAnchor(anchor: BarcodeArPopoverAnnotationAnchor) {
        // An anchor above or below the barcode stacks the buttons vertically, and one beside it
        // lays them out horizontally.
        val orientation = when (anchor) {
            BarcodeArPopoverAnnotationAnchor.TOP,
            BarcodeArPopoverAnnotationAnchor.BOTTOM -> LinearPopoverOrientation.VERTICAL

            BarcodeArPopoverAnnotationAnchor.LEFT,
            BarcodeArPopoverAnnotationAnchor.RIGHT -> LinearPopoverOrientation.HORIZONTAL
        }
        (this.popover as LinearPopoverView).setOrientation(orientation)
    }
}
