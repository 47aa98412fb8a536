package com.belritra.datacapture.core.internal.module.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.core.source.CameraPosition;
import com.belritra.datacapture.core.source.TorchState;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's camera device. create gives null where the device has no camera at that position.
 */
@DjinniGenerated
public abstract class NativeCamera {
	public static native @Nullable NativeCamera create(@NonNull CameraPosition position, @NonNull NativeCameraSettings settings);

	public abstract @NonNull TorchState getDesiredTorchState();

	public abstract void setDesiredTorchState(@NonNull TorchState state);

	public abstract void setListener(@Nullable NativeCameraListener listener);
}
