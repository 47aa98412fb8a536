/*
 * Immutable brush passed to the engine: two NativeColor values and a stroke width.
 * CoreNativeTypeFactory converts it to and from the SDK's Brush, turning each colour into an ARGB
 * Int.
 */
package com.belritra.datacapture.core.internal.sdk.ui.style;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Immutable brush record: fill and stroke colours and the stroke width.
 */
@DjinniGenerated
public final class NativeBrush {
	final @NonNull NativeColor fillColor;

	final @NonNull NativeColor strokeColor;

	final float strokeWidth;

	/**
	 * Arguments go fill, stroke, width, the order both convert calls use.
	 */
	public NativeBrush(@NonNull NativeColor fillColor, @NonNull NativeColor strokeColor, float strokeWidth) {
		this.fillColor = fillColor;
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
	}

	public @NonNull NativeColor getFillColor() {
		return fillColor;
	}

	public @NonNull NativeColor getStrokeColor() {
		return strokeColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}
}
