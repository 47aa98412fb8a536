package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Told by a session when one of its tasks has completed or was cancelled.
 */
@DjinniGenerated
public abstract class NativeHttpsSessionDelegate {
	public abstract void didComplete(@NonNull NativeHttpsSession session, @NonNull NativeHttpsTask task);
}
