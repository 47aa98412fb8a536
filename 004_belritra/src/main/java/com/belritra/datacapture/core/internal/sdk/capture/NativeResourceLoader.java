package com.belritra.datacapture.core.internal.sdk.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Loads the files that the engine asks for. The engine uses the loader installed through
 * setLoader.
 */
@DjinniGenerated
public abstract class NativeResourceLoader {
	public abstract @NonNull byte[] load(@NonNull String identifier);

	public static native void setLoader(@NonNull NativeResourceLoader loader);
}
