/*
 * Describes a popover for one tracked item and builds its view: a white rounded row holding the
 * text and then one view per button. Each button tap first tells the listener which button and
 * index were tapped, then runs onClose. onClose is null here and is set by whoever shows the view,
 * so a tap closes the popover only when it was shown that way.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.internal.AnnotationTrigger
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/** Told when a button of a popover is tapped. */
internal interface PopoverAnnotationListener {
    fun onPopoverButtonTapped(annotation: PopoverAnnotation, button: PopoverAnnotationButton, index: Int)
}

/** A popover over a tracked item: its text and a row of buttons. A tapped button closes it. */
internal class PopoverAnnotation(
    val trackedItem: SequencedTrackedItem,
    val buttons: List<PopoverAnnotationButton>,
    val text: String?,
) {
    /**
     * Stored for other readers; createView does not use it.
     */
    var trigger = AnnotationTrigger.HIGHLIGHT_TAP
        private set
    /**
     * Copied to the row's isClickable when the view is built; a later change does not touch an
     * existing view.
     */
    var tappable = true
        private set
    private var listener: PopoverAnnotationListener? = null

    /** Set by the view that shows the popover, to close it. */
    internal var onClose: (() -> Unit)? = null

    fun setTrigger(trigger: AnnotationTrigger) {
        this.trigger = trigger
    }

    fun setTappable(tappable: Boolean) {
        this.tappable = tappable
    }

    fun setListener(listener: PopoverAnnotationListener?) {
        this.listener = listener
    }

    fun createView(context: Context): View = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        val padding = 8.pxFromDp(context)
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 8f.pxFromDp(context)
        }
        // A clickable row consumes touches that land on it, including those between its buttons.
        isClickable = tappable
        addView(TextView(context).apply {
            text = this@PopoverAnnotation.text
            setTextColor(Color.BLACK)
        })
        // Buttons follow the text in list order, and index is the button's position in buttons.
        buttons.forEachIndexed { index, button ->
            addView(button.createView(context).apply {
                setOnClickListener {
                    // The listener is told before the popover closes; with no onClose set, the tap
                    // is still reported but nothing closes.
                    listener?.onPopoverButtonTapped(this@PopoverAnnotation, button, index)
                    onClose?.invoke()
                }
            })
        }
    }
}
