/*
 * Declares the engine-side look and feedback settings of a sequence view as getter and setter
 * pairs, on an instance obtained from the native create. BarcodeSequenceViewSettings wraps one
 * instance and exposes the NativeColor and NativeBrush values here as Int colors and a Brush.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor;
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's settings of a BarcodeSequenceView. Instances come from create.
 */
@DjinniGenerated
public abstract class NativeBarcodeSequenceViewSettings {
	public static native @NonNull NativeBarcodeSequenceViewSettings create();

	public abstract boolean getSoundEnabled();

	public abstract void setSoundEnabled(boolean value);

	public abstract boolean getHapticEnabled();

	public abstract void setHapticEnabled(boolean value);

	public abstract boolean getShouldShowInitialGuidance();

	public abstract void setShouldShowInitialGuidance(boolean value);

	public abstract @NonNull NativeColor getTrayIndicatorLineColor();

	public abstract void setTrayIndicatorLineColor(@NonNull NativeColor value);

	/**
	 * A plain float; nothing here fixes its unit or range.
	 */
	public abstract float getTrayIndicatorLineSize();

	public abstract void setTrayIndicatorLineSize(float value);

	/**
	 * BarcodeSequenceViewDefaults.defaultTrayIndicatorText offers "Tray %d", a format whose %d
	 * takes a number.
	 */
	public abstract @NonNull String getTrayIndicatorText();

	public abstract void setTrayIndicatorText(@NonNull String value);

	public abstract @NonNull NativeBrush getHighlightBrush();

	public abstract void setHighlightBrush(@NonNull NativeBrush value);

	public abstract @NonNull NativeColor getHighlightTextColor();

	public abstract void setHighlightTextColor(@NonNull NativeColor value);
}
