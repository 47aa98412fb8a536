/*
 * Resets a session outside onSessionUpdated twice, from a posted lambda and from clear().
 * LintChecksTest expects a warning at each.
 */
package com.example.app

import android.os.Handler
import com.belritra.datacapture.barcode.capture.BarcodeCaptureListener
import com.belritra.datacapture.barcode.capture.BarcodeCaptureSession

class SessionResetBad(private val handler: Handler) : BarcodeCaptureListener {
    private val kept: BarcodeCaptureSession? = null

    override fun onSessionUpdated(session: BarcodeCaptureSession) {
        handler.post { session.reset() }
    }

    fun clear() {
        kept?.reset()
    }
}
