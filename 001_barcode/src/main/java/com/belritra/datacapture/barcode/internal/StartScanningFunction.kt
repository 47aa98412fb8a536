/*
 * Function object that starts scanning on the given BarcodeArView each time it is invoked.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.ar.ui.BarcodeArView

internal class StartScanningFunction(
    private val view: BarcodeArView
) : () -> Unit {
    override fun invoke() {
        view._startScanning()
    }
}
