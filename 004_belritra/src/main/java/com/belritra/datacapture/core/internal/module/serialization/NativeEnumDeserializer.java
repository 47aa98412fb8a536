package com.belritra.datacapture.core.internal.module.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.module.ui.viewfinder.NativeLaserlineViewfinderStyle;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's enum values from their JSON names; JSON that names none is refused.
 */
@DjinniGenerated
public abstract class NativeEnumDeserializer {
	public static native @NonNull NativeLaserlineViewfinderStyle laserlineViewfinderStyleFromJsonString(@NonNull String json);
}
