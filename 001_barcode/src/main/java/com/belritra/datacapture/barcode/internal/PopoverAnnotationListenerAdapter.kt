/*
 * Bridges internal popover events to a public listener, replacing the internal popover and button
 * with the public annotation and the button at the same index.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArPopoverAnnotation
import com.belritra.datacapture.barcode.ar.ui.annotations.popover.BarcodeArPopoverAnnotationListener
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton

/**
 * Forwards internal popover callbacks to a public [BarcodeArPopoverAnnotationListener] for [arAnnotation].
 */
internal class PopoverAnnotationListenerAdapter(
    private val listener: BarcodeArPopoverAnnotationListener,
    private val arAnnotation: BarcodeArPopoverAnnotation,
) : PopoverListener {

    override fun onPopoverButtonTapped(
        popover: PopoverAnnotation,
        button: PopoverAnnotationButton,
        idx: Int,
    ) {
        // The internal button argument is not used; idx must be a valid index into
        // arAnnotation.buttons, or the lookup throws an out-of-bounds exception.
        listener.onPopoverButtonTapped(
            arAnnotation,
            arAnnotation.buttons[idx],
            idx
        )
    }

    override fun onPopoverTapped(popover: PopoverAnnotation) {
        listener.onPopoverTapped(arAnnotation)
    }
}
