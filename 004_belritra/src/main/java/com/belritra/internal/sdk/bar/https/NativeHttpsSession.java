/*
 * Abstract HTTPS session implemented elsewhere: startRequest turns a request into a
 * NativeHttpsTask, an optional delegate can be read or replaced, and the configuration it was
 * built from stays readable.
 */
package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeHttpsSession {
	public abstract @NonNull NativeHttpsTask startRequest(@NonNull NativeHttpsRequest request);

	public abstract void shouldAllowExpiredCertificates(boolean shouldAllow);

	public abstract @Nullable NativeHttpsSessionDelegate getDelegate();

	/**
	 * Passing null clears the delegate, since both setter and getter are nullable.
	 */
	public abstract void setDelegate(@Nullable NativeHttpsSessionDelegate delegate);

	public abstract @NonNull NativeHttpsSessionConfiguration getConfiguration();
}
