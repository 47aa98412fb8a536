package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Told by the sequencing engine of each new session and state.
 */
@DjinniGenerated
public abstract class NativeBarcodeSequenceListener {
	public abstract void onSessionUpdated(@NonNull BarcodeSequenceSession session);

	public abstract void onStateChanged(@NonNull NativeBarcodeSequenceState state);
}
