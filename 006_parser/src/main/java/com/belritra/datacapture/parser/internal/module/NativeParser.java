/*
 * Abstract parser made by the native create. Its parse and options calls report failure inside the
 * result objects they return.
 */
package com.belritra.datacapture.parser.internal.module;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.component.NativeDataCaptureComponent;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.parser.ParserDataFormat;

/**
 * The engine's parser of one data format. Instances come from create.
 */
@DjinniGenerated
public abstract class NativeParser {
	/**
	 * Returns a NativeParserResult, where ok() is true when its error is null and value() holds
	 * the parser.
	 */
	public static native @NonNull NativeParserResult create(@NonNull NativeDataCaptureContext context, @NonNull ParserDataFormat dataFormat);

	public abstract @NonNull String getIdentifier();

	public abstract @NonNull NativeDataCaptureComponent asDataCaptureComponent();

	/**
	 * Text and raw bytes each have their own entry point. Both return parsed data or a
	 * NativeParserError in one result.
	 */
	public abstract @NonNull NativeParsedDataResult parseString(@NonNull String data);

	public abstract @NonNull NativeParsedDataResult parseRawData(@NonNull byte[] data);

	/**
	 * Options arrive as JSON text, and the result carries either error text or nothing.
	 */
	public abstract @NonNull NativeVoidResult setOptions(@NonNull String optionsJson);
}
