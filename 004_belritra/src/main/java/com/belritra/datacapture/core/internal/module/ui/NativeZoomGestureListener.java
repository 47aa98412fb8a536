package com.belritra.datacapture.core.internal.module.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Told by a zoom gesture when it zoomed in or out.
 */
@DjinniGenerated
public abstract class NativeZoomGestureListener {
	public abstract void onZoomInGesture(@NonNull NativeZoomGesture zoomGesture);

	public abstract void onZoomOutGesture(@NonNull NativeZoomGesture zoomGesture);
}
