/*
 * Wraps a BarcodeCountView as a function value, so invoking it with a hardware key event forwards
 * that event to the view.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountView
import com.belritra.datacapture.barcode.hardwarebutton.HardwareKeyEvent

class BarcodeCountHardwareKeyHandler(
    private val view: BarcodeCountView
) : (HardwareKeyEvent) -> Unit {
    override fun invoke(event: HardwareKeyEvent) {
        view.onHardwareKeyEvent(event)
    }
}
