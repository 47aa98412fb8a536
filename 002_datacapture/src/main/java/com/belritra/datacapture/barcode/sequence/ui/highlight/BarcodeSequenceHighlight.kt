package com.belritra.datacapture.barcode.sequence.ui.highlight

import android.content.Context
import android.view.View
import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState

/**
 * A highlight that can be shown in the UI for a sequenced barcode.
 */
interface BarcodeSequenceHighlight {
    /**
     * Creates the view of the highlight. This will be called on the UI thread.
     *
     * @param context the context that should be used when creating inflating views.
     * @return a view that will be shown as a highlight for the sequenced barcode.
     */
    @UiThread
    fun createView(context: Context): View

    /**
     * Called when the state of the sequenced barcode changes.
     * This will be called on the UI thread.
     */
    @UiThread
    fun onStateChanged(view: View, state: BarcodeSequenceState) {}

    /**
     * Called when the order on tray of the sequenced barcode changes.
     * This will be called on the UI thread.
     */
    @UiThread
    fun onOrderOnTrayChanged(view: View, orderOnTray: Int) {}
}
