package com.belritra.datacapture.barcode.internal.module.sequence

import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.ResourceSound
import com.belritra.datacapture.core.common.feedback.Vibration

/**
 * Gives the feedback of [barcodeSequence]: its sound and vibration as enabled, while not paused.
 */
internal class BarcodeSequenceFeedbackEmitter(
    val barcodeSequence: BarcodeSequence,
    soundEnabled: Boolean,
    hapticEnabled: Boolean,
) {
    private val feedback = Feedback(
        if (hapticEnabled) Vibration.defaultVibration() else null,
        if (soundEnabled) ResourceSound(R.raw.sc_barcode_sequence_feedback) else null,
    )

    @Volatile
    private var paused = false

    fun emitFeedback() {
        if (!paused) feedback.emit()
    }

    fun resume() {
        paused = false
    }

    /** Stops the feedback until [resume]; [release] also frees its sound. */
    fun pause(release: Boolean) {
        paused = true
        if (release) feedback.release()
    }
}
