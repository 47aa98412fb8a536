/*
 * Sample that LintChecksTest expects to draw no kept-session warning.
 */
package com.example.app

import android.os.Handler
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession

class SessionKeptGood(private val handler: Handler) : BarcodeCaptureListener {
    private var barcodes: List<String> = emptyList()

    override fun onSessionUpdated(session: BarcodeCaptureSession) {
        // toList() copies, so the field holds a new list rather than the session's.
        barcodes = session.newlyRecognizedBarcodes.toList()
        // Reading the count now means the posted lambda captures an Int, not the session.
        val count = session.newlyRecognizedBarcodes.size
        handler.post { println(count) }
    }
}
