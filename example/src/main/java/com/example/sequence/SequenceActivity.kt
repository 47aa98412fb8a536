package com.example.sequence

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings
import com.belritra.datacapture.core.capture.DataCaptureContext

/** Shows the sequence screen and forwards its lifecycle to it. */
class SequenceActivity : Activity() {

    lateinit var sequenceView: BarcodeSequenceView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        sequenceView = BarcodeSequenceView(container, BarcodeSequence(), DataCaptureContext.create(), BarcodeSequenceViewSettings())
    }

    override fun onResume() {
        super.onResume()
        sequenceView.onResume()
    }

    override fun onPause() {
        sequenceView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        sequenceView.onDestroy()
        super.onDestroy()
    }
}
