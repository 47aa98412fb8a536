package com.belritra.datacapture.core.internal.module.source;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.source.TorchState;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Told by the camera device when its torch is switched or its zoom changes.
 */
@DjinniGenerated
public abstract class NativeCameraListener {
	public abstract void onTorchStateChanged(@NonNull TorchState state);

	public abstract void onZoomChanged(float oldZoomFactor, float newZoomFactor);
}
