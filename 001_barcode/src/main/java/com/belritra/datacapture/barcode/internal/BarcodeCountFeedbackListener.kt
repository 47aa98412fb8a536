/*
 * Forwards count feedback changes to the presenter of a BarcodeCountView held only weakly, so this
 * listener does not keep the view alive; changes are dropped once the view is gone or has no
 * presenter.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.count.capture.BarcodeCountFeedbackChangeListener
import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback
import com.belritra.datacapture.barcode.count.ui.view.BarcodeCountView
import java.lang.ref.WeakReference

internal class BarcodeCountFeedbackListener(owner: BarcodeCountView) :
    BarcodeCountFeedbackChangeListener {

    private val viewRef: WeakReference<BarcodeCountView> = WeakReference(owner)

    override fun feedbackChanged(feedback: BarcodeCountFeedback) {
        val view = viewRef.get()
        val presenter = view?.presenter
        if (view != null && presenter != null) {
            presenter.onFeedbackChanged(feedback)
        }
    }
}
