package com.belritra.datacapture.barcode.sequence.ui.highlight

import androidx.annotation.AnyThread
import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.sequence.data.SequencedBarcode

/**
 * A highlight provider that provides custom highlights for sequenced barcodes.
 */
interface BarcodeSequenceHighlightProvider {
    /**
     * Requests the highlight for a sequenced barcode, which is passed to the callback.
     * This will be called on the UI thread and the callback can be called on any thread.
     */
    @UiThread
    fun highlightForSequencedBarcode(sequencedBarcode: SequencedBarcode, callback: Callback)

    /**
     * A callback interface that is used to provide the highlight for a sequenced barcode.
     */
    interface Callback {
        /**
         * Receives the highlight for the sequenced barcode.
         * This method can be called on any thread.
         *
         * @param highlight The highlight that should be used for the sequenced barcode, or null.
         */
        @AnyThread
        fun onHighlight(highlight: BarcodeSequenceHighlight?)
    }
}
