/*
 * Sample Activity that must draw no BarcodeFindStoppedAfterViewPaused warning.
 */
package com.example.app

import android.app.Activity
import com.belritra.datacapture.barcode.find.capture.BarcodeFind
import com.belritra.datacapture.barcode.find.ui.BarcodeFindView

class FindStoppedGood : Activity() {
    private val findView = BarcodeFindView.newInstance()
    private val barcodeFind = BarcodeFind()

    override fun onResume() {
        super.onResume()
        findView.onResume()
    }

    override fun onPause() {
        // Stopping barcodeFind before findView.onPause(), the reverse of FindStoppedBad, is the
        // order the test expects to go unreported.
        barcodeFind.stop()
        findView.onPause()
        super.onPause()
    }
}
