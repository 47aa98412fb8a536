package com.belritra.datacapture.core.internal.sdk.json;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * A JSON value held by the engine. Instances come from fromString.
 */
@DjinniGenerated
public abstract class NativeJsonValue {
	public static native @NonNull NativeJsonValue fromString(@NonNull String json);
}
