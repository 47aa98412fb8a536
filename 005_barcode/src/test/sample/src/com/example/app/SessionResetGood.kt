/*
 * Resets the session inside onSessionUpdated, and only after new barcodes were recognized.
 * LintChecksTest expects no reset warning here.
 */
package com.example.app

import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession

class SessionResetGood : BarcodeCaptureListener {
    override fun onSessionUpdated(session: BarcodeCaptureSession) {
        if (session.newlyRecognizedBarcodes.isNotEmpty()) {
            session.reset()
        }
    }
}
