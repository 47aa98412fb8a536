package com.belritra.datacapture.parser.internal.module;

import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The parser that NativeParser.create made, or the error text where it made none.
 */
@DjinniGenerated
public final class NativeParserResult {
	final @Nullable NativeParser value;

	final @Nullable String error;

	public NativeParserResult(@Nullable NativeParser value, @Nullable String error) {
		this.value = value;
		this.error = error;
	}

	public boolean ok() {
		return error == null;
	}

	public NativeParser value() {
		return value;
	}

	public String error() {
		return error;
	}
}
