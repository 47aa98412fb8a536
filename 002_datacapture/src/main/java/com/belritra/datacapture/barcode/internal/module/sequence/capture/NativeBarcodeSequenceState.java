package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The states of the sequencing engine.
 */
@DjinniGenerated
public enum NativeBarcodeSequenceState {
	INITIALIZED,
	SEQUENCING,
	PAUSED,
	INCORRECT_AND_PAUSED,
	STOPPED
}
