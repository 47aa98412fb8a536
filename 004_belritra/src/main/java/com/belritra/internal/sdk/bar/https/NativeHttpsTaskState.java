package com.belritra.internal.sdk.bar.https;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * All states of a {@link NativeHttpsTask}.
 */
@DjinniGenerated
public enum NativeHttpsTaskState {
	/**
	 * Active tasks.
	 */
	ACTIVE,
	/**
	 * Cancelled tasks.
	 */
	CANCELLED,
	/**
	 * Completed tasks.
	 */
	COMPLETED
}
