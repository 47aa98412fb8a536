/*
 * Holds a failed parse's code, message and JSON details in final fields. ParserException holds the
 * same three kinds of value.
 */
package com.belritra.datacapture.parser.internal.module;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Why a parse failed: the engine's code, message, and further details as JSON.
 */
@DjinniGenerated
public final class NativeParserError {
	/**
	 * The code is kept as the engine gave it, and nothing here maps it to a meaning.
	 */
	final int code;

	final @NonNull String message;

	final @NonNull String additionalInfo;

	public NativeParserError(int code, @NonNull String message, @NonNull String additionalInfo) {
		this.code = code;
		this.message = message;
		this.additionalInfo = additionalInfo;
	}

	public int getCode() {
		return code;
	}

	public @NonNull String getMessage() {
		return message;
	}

	public @NonNull String getAdditionalInfo() {
		return additionalInfo;
	}
}
