/*
 * Sample Activity in which LintChecksTest expects a BarcodeFindStoppedAfterViewPaused warning.
 */
package com.example.app

import android.app.Activity
import com.belritra.datacapture.barcode.find.capture.BarcodeFind
import com.belritra.datacapture.barcode.find.ui.BarcodeFindView

class FindStoppedBad : Activity() {
    private val findView = BarcodeFindView.newInstance()
    private val barcodeFind = BarcodeFind()

    override fun onResume() {
        super.onResume()
        findView.onResume()
    }

    override fun onPause() {
        findView.onPause()
        // LintChecksTest expects this call to be reported as having no effect, because
        // findView.onPause() runs on the line before.
        barcodeFind.stop()
        super.onPause()
    }
}
