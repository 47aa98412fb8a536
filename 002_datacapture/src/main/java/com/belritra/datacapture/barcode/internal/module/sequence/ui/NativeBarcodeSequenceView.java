/*
 * Declares the engine-side view state as getter and setter pairs: texts for the buttons, the
 * guidance, the prompts and the redo-shelf dialog, then visibility flags and the torch control's
 * anchor. The class holds no fields of its own, so each value lives in the instance that create
 * returns, and a setter followed by its getter both go through that same instance.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.Anchor;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's state of a BarcodeSequenceView: its texts and what it shows. Instances come from
 * create.
 */
@DjinniGenerated
public abstract class NativeBarcodeSequenceView {
	/**
	 * Native factory and the way to obtain an instance; the class is abstract, so callers work
	 * with what this returns.
	 */
	public static native @NonNull NativeBarcodeSequenceView create();

	public abstract @NonNull String getRemoveBarcodeButtonText();

	public abstract void setRemoveBarcodeButtonText(@NonNull String value);

	public abstract @NonNull String getAddBarcodeButtonText();

	public abstract void setAddBarcodeButtonText(@NonNull String value);

	public abstract @NonNull String getInitialGuidanceTitleText();

	public abstract void setInitialGuidanceTitleText(@NonNull String value);

	public abstract @NonNull String getInitialGuidanceDescriptionText();

	public abstract void setInitialGuidanceDescriptionText(@NonNull String value);

	public abstract @NonNull String getInitialGuidanceButtonText();

	public abstract void setInitialGuidanceButtonText(@NonNull String value);

	/**
	 * BarcodeSequenceViewDefaults.defaultRotateDeviceToCaptureText gives texts of this kind per
	 * shelf orientation: landscape for HORIZONTAL, portrait for VERTICAL.
	 */
	public abstract @NonNull String getRotateDeviceToCaptureText();

	public abstract void setRotateDeviceToCaptureText(@NonNull String value);

	public abstract @NonNull String getPointShelfToCaptureText();

	public abstract void setPointShelfToCaptureText(@NonNull String value);

	public abstract @NonNull String getNextShelfButtonLabel();

	public abstract void setNextShelfButtonLabel(@NonNull String value);

	public abstract @NonNull String getRedoShelfButtonLabel();

	public abstract void setRedoShelfButtonLabel(@NonNull String value);

	public abstract @NonNull String getViewListButtonLabel();

	public abstract void setViewListButtonLabel(@NonNull String value);

	/**
	 * The redo-shelf dialog takes four texts: this title, then a description and the accept and
	 * cancel button texts below.
	 */
	public abstract @NonNull String getRedoShelfDialogTitleText();

	public abstract void setRedoShelfDialogTitleText(@NonNull String value);

	public abstract @NonNull String getRedoShelfDialogDescriptionText();

	public abstract void setRedoShelfDialogDescriptionText(@NonNull String value);

	public abstract @NonNull String getRedoShelfDialogAcceptButtonText();

	public abstract void setRedoShelfDialogAcceptButtonText(@NonNull String value);

	public abstract @NonNull String getRedoShelfDialogCancelButtonText();

	public abstract void setRedoShelfDialogCancelButtonText(@NonNull String value);

	public abstract boolean getShouldShowShutterButton();

	public abstract void setShouldShowShutterButton(boolean value);

	public abstract boolean getShouldShowViewListButton();

	public abstract void setShouldShowViewListButton(boolean value);

	public abstract boolean getShouldShowNextButton();

	public abstract void setShouldShowNextButton(boolean value);

	public abstract boolean getShouldShowRedoButton();

	public abstract void setShouldShowRedoButton(boolean value);

	/**
	 * Only a flag; this class holds no tray text, and the view settings carry trayIndicatorText.
	 */
	public abstract boolean getShouldShowTrayIndicatorText();

	public abstract void setShouldShowTrayIndicatorText(boolean value);

	public abstract boolean getShouldShowTorchControl();

	public abstract void setShouldShowTorchControl(boolean value);

	/**
	 * One of the nine Anchor positions: a corner, the middle of a side, or the center.
	 */
	public abstract @NonNull Anchor getTorchControlPosition();

	public abstract void setTorchControlPosition(@NonNull Anchor value);
}
