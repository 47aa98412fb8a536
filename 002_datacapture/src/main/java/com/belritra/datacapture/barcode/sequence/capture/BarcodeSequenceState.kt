/*
 * Public mirror of NativeBarcodeSequenceState, with identical constant names.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState

/** The state of a BarcodeSequence. */
enum class BarcodeSequenceState {
    INITIALIZED,
    SEQUENCING,
    PAUSED,
    INCORRECT_AND_PAUSED,
    STOPPED,
    ;

    companion object {
        /**
         * Maps by name; a native constant without a same-named entry here makes valueOf throw.
         */
        @JvmStatic
        fun _fromNativeEnum(state: NativeBarcodeSequenceState): BarcodeSequenceState = valueOf(state.name)
    }
}
