/*
 * Creates a BarcodeSequenceView and only resumes it. LintChecksTest expects the not-forwarded
 * warning at the view's creation.
 */
package com.example.app

import android.app.Activity
import android.os.Bundle
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView

class NotForwardedBad : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = BarcodeSequenceView()
        view.onResume()
    }
}
