/*
 * Forwards onResume (through run) and onDestroy from the matching Activity callbacks, where
 * LintChecksTest expects no misplaced-call warning.
 */
package com.example.app

import android.app.Activity
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView

class MisplacedGood : Activity() {
    private val view = BarcodeSequenceView()

    override fun onResume() {
        super.onResume()
        view.run { onResume() }
    }

    override fun onDestroy() {
        view.onDestroy()
        super.onDestroy()
    }
}
