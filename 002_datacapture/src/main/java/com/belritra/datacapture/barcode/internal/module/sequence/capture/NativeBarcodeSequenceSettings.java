/*
 * Carries the one setting that the sequencing engine is created with; BarcodeSequence builds it
 * from its constructor's orientation and passes it straight to NativeBarcodeSequence.create.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.sequence.capture.ShelfSequencingOrientation;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Immutable settings record of the sequencing engine.
 */
@DjinniGenerated
public final class NativeBarcodeSequenceSettings {
	/**
	 * Final and set only by the constructor, so an instance's orientation never changes after
	 * creation.
	 */
	final @NonNull ShelfSequencingOrientation shelfSequencingOrientation;

	public NativeBarcodeSequenceSettings(@NonNull ShelfSequencingOrientation shelfSequencingOrientation) {
		this.shelfSequencingOrientation = shelfSequencingOrientation;
	}

	public @NonNull ShelfSequencingOrientation getShelfSequencingOrientation() {
		return shelfSequencingOrientation;
	}
}
