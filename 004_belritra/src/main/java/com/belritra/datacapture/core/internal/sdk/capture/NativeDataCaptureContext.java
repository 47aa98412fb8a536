package com.belritra.datacapture.core.internal.sdk.capture;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.internal.module.source.NativeCamera;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's data capture context. Instances come from create.
 */
@DjinniGenerated
public abstract class NativeDataCaptureContext {
	public static native @NonNull NativeDataCaptureContext create();

	public abstract void setFrameSource(@Nullable NativeCamera frameSource);

	/** Runs mode on the frames; null removes the current mode. */
	public abstract void setMode(@Nullable NativeDataCaptureMode mode);

	public abstract boolean isImuEnabled();

	public abstract void setShouldUseImuData(boolean shouldUse);
}
