package com.belritra.datacapture.core.internal.module.ui.video;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's renderer of the camera preview. Instances come from create.
 */
@DjinniGenerated
public abstract class NativeVideoPreview {
	public static native @NonNull NativeVideoPreview create();

	public abstract @NonNull View createView(@NonNull Context context);
}
