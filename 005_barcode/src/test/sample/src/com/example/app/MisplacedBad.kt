/*
 * Forwards the view's onResume from onStart and its onPause from onStop. LintChecksTest expects a
 * misplaced-call warning on each of these calls.
 */
package com.example.app

import android.app.Activity
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView

class MisplacedBad : Activity() {
    private val view = BarcodeSequenceView()

    override fun onStart() {
        super.onStart()
        view.onResume()
    }

    override fun onStop() {
        view.also { it.onPause() }
        super.onStop()
    }
}
