/*
 * Carries the zoom factor that CameraSettings.toNative builds for NativeCamera.create, and that
 * updateWithNativeObject copies back.
 */
package com.belritra.datacapture.core.internal.module.source;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Immutable camera settings record.
 */
@DjinniGenerated
public final class NativeCameraSettings {
	final float zoomFactor;

	public NativeCameraSettings(float zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public float getZoomFactor() {
		return zoomFactor;
	}
}
