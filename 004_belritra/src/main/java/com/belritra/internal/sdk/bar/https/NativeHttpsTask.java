/*
 * Handle for a single request returned by NativeHttpsSession.startRequest. start and cancel drive
 * it, while the getters report its state, id, progress and original request.
 */
package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeHttpsTask {
	public abstract void start();

	public abstract void cancel();

	/**
	 * Returns cancelled, completed or active state.
	 */
	public abstract @NonNull NativeHttpsTaskState getState();

	/**
	 * Unique identifier for the task
	 */
	public abstract int getId();

	public abstract float getProgress();

	public abstract @NonNull NativeHttpsRequest getRequest();

	/**
	 * Response and error are both nullable, so callers check each for null before reading it.
	 */
	public abstract @Nullable NativeHttpsResponse getResponse();

	public abstract @Nullable NativeHttpsError getError();
}
