package com.belritra.datacapture.barcode.internal.module.sequence.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The sequencing engine: it sorts the barcodes of a shelf into trays and orders them.
 */
@DjinniGenerated
public abstract class NativeBarcodeSequence {
	public static native @NonNull NativeBarcodeSequence create(@NonNull NativeBarcodeSequenceSettings settings);

	public static native @NonNull NativeCameraSettings createRecommendedCameraSettings();

	public abstract @NonNull NativeBarcodeSequenceSettings getSettings();

	public abstract @NonNull NativeDataCaptureMode asDataCaptureMode();

	public abstract void setListener(@Nullable NativeBarcodeSequenceListener listener);

	public abstract void startSequencing();

	public abstract void pauseSequencing();

	public abstract void reset();

	public abstract void stop();

	/** Takes the barcode out of the sequence, or puts it back. */
	public abstract void setBarcodeExcluded(int identifier, boolean excluded);
}
