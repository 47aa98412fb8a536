/*
 * Maps laserline viewfinder styles to the engine's JSON names by a native call;
 * NativeEnumDeserializer takes such names back to styles.
 */
package com.belritra.datacapture.core.internal.module.serialization;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.module.ui.viewfinder.NativeLaserlineViewfinderStyle;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * The engine's JSON names of enum values.
 */
@DjinniGenerated
public abstract class NativeEnumSerializer {
	/**
	 * Needs its native library loaded before the first call.
	 */
	public static native @NonNull String laserlineViewfinderStyleToString(@NonNull NativeLaserlineViewfinderStyle style);
}
