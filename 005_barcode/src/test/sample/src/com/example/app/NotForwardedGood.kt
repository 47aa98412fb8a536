/*
 * Keeps the view in a field and forwards onResume, onPause and onDestroy to it, so LintChecksTest
 * expects no not-forwarded warning here.
 */
package com.example.app

import android.app.Activity
import android.os.Bundle
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView

class NotForwardedGood : Activity() {
    /**
     * Nullable because it is set in onCreate. The ?. calls skip forwarding while it is null.
     */
    private var view: BarcodeSequenceView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = BarcodeSequenceView()
    }

    override fun onResume() {
        super.onResume()
        view?.onResume()
    }

    override fun onPause() {
        view?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        view?.onDestroy()
        super.onDestroy()
    }
}
