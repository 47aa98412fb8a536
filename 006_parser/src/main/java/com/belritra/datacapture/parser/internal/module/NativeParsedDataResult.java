package com.belritra.datacapture.parser.internal.module;

import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The data that a parse gave, or the error where it gave none.
 */
@DjinniGenerated
public final class NativeParsedDataResult {
	final @Nullable NativeParsedData value;

	final @Nullable NativeParserError error;

	public NativeParsedDataResult(@Nullable NativeParsedData value, @Nullable NativeParserError error) {
		this.value = value;
		this.error = error;
	}

	public boolean ok() {
		return error == null;
	}

	public NativeParsedData value() {
		return value;
	}

	public NativeParserError error() {
		return error;
	}
}
