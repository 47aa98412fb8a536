/*
 * Keeps the session past onSessionUpdated in three ways, each flagged on its own line by
 * LintChecksTest: storing the session, storing its barcode list, and using it in a posted lambda.
 */
package com.example.app

import android.os.Handler
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession

class SessionKeptBad(private val handler: Handler) : BarcodeCaptureListener {
    private var lastSession: BarcodeCaptureSession? = null
    private var barcodes: List<String> = emptyList()

    override fun onSessionUpdated(session: BarcodeCaptureSession) {
        lastSession = session
        barcodes = session.newlyRecognizedBarcodes
        handler.post { println(session.newlyRecognizedBarcodes.size) }
    }
}
