/*
 * Builds the sequence view in onCreate inside a fresh FrameLayout and forwards resume, pause and
 * destroy to it.
 */
package com.example.sequence

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.ui.style.Brush

/**
 * Shows the sequence screen, with its highlights in purple, the torch at the bottom left and the
 * logo at the top right, and forwards its lifecycle to it.
 */
class SequenceActivity : Activity() {

    /**
     * Public so ExampleRun can read it. Because it is lateinit, reading it before onCreate throws.
     */
    lateinit var sequenceView: BarcodeSequenceView
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        val settings = BarcodeSequenceViewSettings().apply { highlightBrush = Brush(Color.rgb(94, 53, 177), Color.WHITE, 2f) }
        // Each onCreate makes a new view with its own BarcodeSequence and DataCaptureContext, and
        // gives it the container.
        sequenceView = BarcodeSequenceView(container, BarcodeSequence(), DataCaptureContext.create(), settings)
        sequenceView.torchControlPosition = Anchor.BOTTOM_LEFT
        sequenceView.logoAnchor = Anchor.TOP_RIGHT
    }

    override fun onResume() {
        super.onResume()
        // The view is resumed after super.onResume() but paused and destroyed before the super
        // calls, the same order NotForwardedGood uses.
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
