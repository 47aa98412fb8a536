/*
 * Builds a NativeHttpsSession from a configuration; the instance set through
 * NativeHttps.setFactory is the one used globally.
 */
package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

@DjinniGenerated
public abstract class NativeHttpsSessionFactory {
	public abstract @NonNull NativeHttpsSession create(@NonNull NativeHttpsSessionConfiguration configuration);
}
