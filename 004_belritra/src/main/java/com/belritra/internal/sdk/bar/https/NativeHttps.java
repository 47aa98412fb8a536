package com.belritra.internal.sdk.bar.https;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * There are no instance methods here. The only entry point is setFactory, which installs a single
 * factory used globally for sessions.
 */
@DjinniGenerated
public abstract class NativeHttps {
	/**
	 * Set the factory that will be used globally to create {@link NativeHttpsSession}.
	 *
	 * @param factory The factory to be used.
	 */
	public static native void setFactory(@NonNull NativeHttpsSessionFactory factory);

	@DjinniGenerated
	public static final class CppProxy extends NativeHttps
	{
		private final long nativeRef;

		private final AtomicBoolean destroyed = new AtomicBoolean(false);

		private CppProxy(long nativeRef)
		{
			// A zero handle is rejected before the proxy is registered.
			if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
			this.nativeRef = nativeRef;
			NativeObjectManager.register(this, nativeRef);
		}

		public static native void nativeDestroy(long nativeRef);

	}
}
