/*
 * Adds a highlight view and a hint view to a container and shows them in a given color, but only
 * when the settings enable visual feedback. Separately, it holds a Feedback object that either
 * carries a 40 ms vibration or has none. attachToContainer must run first to create the views;
 * before that, the show calls do nothing because the views are null. setVibrationEnabled must run
 * before emitFeedback has any effect.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.view.ViewGroup
import com.belritra.datacapture.barcode.SparkScanHighlightView
import com.belritra.datacapture.barcode.SparkScanHintView
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings
import com.belritra.datacapture.core.common.feedback.Feedback
import com.belritra.datacapture.core.common.feedback.Vibration
import com.belritra.datacapture.core.time.TimeInterval

class SparkScanViewFeedbackManager(
    private val settings: SparkScanViewSettings
) {

    private lateinit var container: ViewGroup
    /**
     * Stays null until setVibrationEnabled first runs, so emitFeedback does nothing before then.
     */
    private var feedback: Feedback? = null
    private var highlightView: SparkScanHighlightView? = null
    private var hintView: SparkScanHintView? = null

    fun attachToContainer(container: ViewGroup) {
        this.container = container
        this.highlightView = SparkScanHighlightView(container.context)
        this.hintView = SparkScanHintView(container.context)
        container.addView(highlightView)
        container.addView(hintView)
    }

    /**
     * Each call releases the previous Feedback before building a new one. For example, true gives
     * a vibration lasting 40 ms, while false gives a Feedback with no vibration.
     */
    fun setVibrationEnabled(enabled: Boolean) {
        feedback?.release()
        val vibration = if (enabled) {
            Vibration().apply {
                duration = TimeInterval.millis(40)
            }
        } else {
            null
        }
        feedback = Feedback(vibration = vibration)
    }

    fun emitFeedback() {
        feedback?.emit()
    }

    /**
     * Does nothing if visual feedback is off in the settings, or if attachToContainer has not yet
     * created the view.
     */
    fun showHintFeedback(color: Int) {
        if (settings.visualFeedbackEnabled) {
            hintView?.show(color)
        }
    }

    fun showHighlightFeedback(color: Int) {
        if (settings.visualFeedbackEnabled) {
            highlightView?.show(color)
        }
    }

    /**
     * After this, both show calls do nothing because the view references are null.
     */
    fun releaseFeedback() {
        feedback?.release()
        hintView = null
        highlightView = null
    }
}
