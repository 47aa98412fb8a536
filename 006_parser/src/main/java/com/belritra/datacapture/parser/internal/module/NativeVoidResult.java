package com.belritra.datacapture.parser.internal.module;

import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Success, or the error text of a call that returns nothing.
 */
@DjinniGenerated
public final class NativeVoidResult {
	final @Nullable String error;

	public NativeVoidResult(@Nullable String error) {
		this.error = error;
	}

	public boolean ok() {
		return error == null;
	}

	public String error() {
		return error;
	}
}
