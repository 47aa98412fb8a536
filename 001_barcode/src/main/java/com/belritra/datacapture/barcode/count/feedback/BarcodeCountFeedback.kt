package com.belritra.datacapture.barcode.count.feedback

import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.ResourceSound
import com.belritra.datacapture.core.common.feedback.Vibration
import org.json.JSONObject

/**
 * BarcodeCount feedback configuration.
 *
 * Holds the success, unrecognized and failure feedback of BarcodeCount.
 * Each one can be replaced by a custom Feedback object; the replaced one is released.
 */
class BarcodeCountFeedback private constructor(
    success: Feedback,
    unrecognized: Feedback,
    failure: Feedback
) {
    private var successFeedback: Feedback = success
    private var unrecognizedFeedback: Feedback = unrecognized
    private var failureFeedback: Feedback = failure

    /**
     * Starts with all three feedbacks built with neither vibration nor sound.
     */
    constructor() : this(Feedback(null, null), Feedback(null, null), Feedback(null, null))

    /**
     * Feedback given to the users when a new barcode was scanned and recognized by BarcodeCount.
     */
    var success: Feedback
        get() = successFeedback
        set(value) {
            // The replaced feedback is released before the new one is stored, so a caller must not
            // keep using the old object after assigning a new one.
            successFeedback.release()
            successFeedback = value
        }

    /**
     * Feedback given to the users when a barcode was detected but not recognized by BarcodeCount.
     */
    internal var unrecognized: Feedback
        get() = unrecognizedFeedback
        set(value) {
            unrecognizedFeedback.release()
            unrecognizedFeedback = value
        }

    /**
     * Failure feedback.
     */
    var failure: Feedback
        get() = failureFeedback
        set(value) {
            failureFeedback.release()
            failureFeedback = value
        }

    internal fun emitSuccess() {
        successFeedback.emit()
    }

    internal fun emitUnrecognized() {
        unrecognizedFeedback.emit()
    }

    internal fun emitFailure() {
        failureFeedback.emit()
    }

    /**
     * Each feedback's own JSON string is parsed back into a JSONObject so it nests as an object
     * rather than an escaped string. org.json throws JSONException if that string is not valid
     * JSON.
     */
    fun toJson(): String {
        val json = JSONObject().apply {
            put("success", JSONObject(successFeedback.toJson()))
            put("unrecognized", JSONObject(unrecognizedFeedback.toJson()))
            put("failure", JSONObject(failureFeedback.toJson()))
        }
        return json.toString()
    }

    companion object {
        /**
         * The default configuration for BarcodeCount.
         *
         * - success feedback:
         * <br/> vibration: [Vibration.defaultVibration] <br/> sound: [R.raw.sc_barcode_count_success]
         *
         * - unrecognized feedback:
         * <br/> vibration: [Vibration.defaultVibration] <br/> sound: [R.raw.sc_barcode_count_unrecognized]
         *
         * - failure feedback: <br/>
         * vibration: [Vibration.defaultVibration] <br/> sound: [R.raw.sc_barcode_count_failure]
         *
         * @return [BarcodeCountFeedback]
         */
        @JvmStatic
        fun defaultFeedback(): BarcodeCountFeedback {
            // The public default turns on both sound and vibration for success, unrecognized and
            // failure.
            return defaultFeedback(
                soundEnabled = true,
                vibrationEnabled = true
            )
        }

        /**
         * Each flag drops its part from all three feedbacks at once. With both false, all three
         * carry neither vibration nor sound, as with the no-argument constructor.
         */
        internal fun defaultFeedback(
            soundEnabled: Boolean,
            vibrationEnabled: Boolean
        ): BarcodeCountFeedback {
            return BarcodeCountFeedback(
                success = Feedback(
                    if (vibrationEnabled) Vibration.defaultVibration() else null,
                    if (soundEnabled) ResourceSound(R.raw.sc_barcode_count_success) else null
                ),
                unrecognized = Feedback(
                    if (vibrationEnabled) Vibration.defaultVibration() else null,
                    if (soundEnabled) ResourceSound(R.raw.sc_barcode_count_unrecognized) else null
                ),
                failure = Feedback(
                    if (vibrationEnabled) Vibration.defaultVibration() else null,
                    if (soundEnabled) ResourceSound(R.raw.sc_barcode_count_failure) else null
                )
            )
        }
    }
}
