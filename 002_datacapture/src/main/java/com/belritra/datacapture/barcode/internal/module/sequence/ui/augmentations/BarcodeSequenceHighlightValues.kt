package com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations

import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState

/**
 * State and tray order of a code to be represented on the UI.
 */
data class BarcodeSequenceHighlightValues(
    val state: BarcodeSequenceState,
    val orderOnTray: Int,
) {
    companion object {
        /**
         * JvmStatic gives Java callers a static method. Only state is replaced, and orderOnTray is
         * kept.
         */
        @JvmStatic
        fun copyWithState(
            values: BarcodeSequenceHighlightValues,
            state: BarcodeSequenceState
        ) = values.copy(state = state)
    }
}
