/*
 * Declares what a barcode count UI implementation provides: refreshing from an
 * InternalBarcodeCountSession, wiring top and bottom containers and a listener, reading and
 * writing visibility and state flags, and showing text as typed messages. The refresh and
 * visibility-update methods take an onComplete callback that defaults to a no-op.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.util.Size
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.module.count.capture.InternalBarcodeCountSession

interface BarcodeCountUiHandler {
    fun refreshSession(session: InternalBarcodeCountSession, onComplete: () -> Unit = {})
    fun setBarcodeCountViewUiListener(listener: BarcodeCountViewUiListener?)
    fun setTopContainer(container: RelativeLayout?)
    fun setBottomContainer(container: FrameLayout?)
    var isHintVisible: Boolean
    var isListVisible: Boolean
    var isScanSoundEnabled: Boolean
    var isToolbarVisible: Boolean
    var isSubmitEnabled: Boolean
    var isCountingActive: Boolean
    fun reset()
    fun showProgress()
    /**
     * Unlike assigning isListVisible, these methods take a completion callback, so callers can run
     * follow-up work once the update finishes.
     */
    fun updateListVisibility(isVisible: Boolean, onComplete: () -> Unit = {})
    fun updateHintVisibility(isVisible: Boolean, onComplete: () -> Unit = {})
    fun updateToolbarVisibility(isVisible: Boolean, onComplete: () -> Unit = {})
    fun showInformation(text: String)
    fun showWarning(text: String)
    fun showMessage(text: String)
    fun showSuccess(text: String)
    fun showInfoHeader(text: String)
    fun showError(text: String)
    fun showHint(text: String)
    fun showQueueHeader()
    fun showInfoQueue(text: String)
    fun setPreviewSizes(relative: Size, absolute: Size)
}
