/*
 * Java side of a pinch-to-zoom gesture whose logic lives in native code. The static create()
 * builds the native object and returns it wrapped in a CppProxy. The proxy keeps the native handle
 * and forwards every call to a matching private native method, passing that handle first. Callers
 * can register gesture listeners, view the object as a NativeZoomGesture, export it as JSON, or
 * trigger zooming in and out without a pinch.
 */
package com.belritra.datacapture.core.internal.module.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativePinchToZoom {
	public static native @NonNull NativePinchToZoom create();

	public abstract void addListener(@NonNull NativeZoomGestureListener listener);

	public abstract @NonNull NativeZoomGesture asZoomGesture();

	public abstract @NonNull String toJson();

	public abstract void triggerZoomIn();

	public abstract void triggerZoomOut();

	@DjinniGenerated
	public static final class CppProxy extends NativePinchToZoom
	{
		private final long nativeRef;

		/**
		 * Only native code calls this private constructor, handing over the raw pointer. A zero
		 * handle is rejected before registration, so NativeObjectManager is never given a null
		 * pointer.
		 */
		private CppProxy(long nativeRef)
		{
			if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
			this.nativeRef = nativeRef;
			NativeObjectManager.register(this, nativeRef);
		}

		/**
		 * Static and keyed by the raw handle, so the object can be torn down with only the stored
		 * long and no proxy instance.
		 */
		public static native void nativeDestroy(long nativeRef);

		@Override
		public void addListener(@NonNull NativeZoomGestureListener listener)
		{
			// Java asserts run only when the VM has assertions enabled; otherwise this check is
			// skipped and the call goes straight to native code.
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_addListener(this.nativeRef, listener);
		}

		private native void native_addListener(long _nativeRef, @NonNull NativeZoomGestureListener listener);

		@Override
		@NonNull
		public NativeZoomGesture asZoomGesture()
		{
			assert !this.destroyed.get() : "trying to use a destroyed object";
			return native_asZoomGesture(this.nativeRef);
		}

		private native NativeZoomGesture native_asZoomGesture(long _nativeRef);

		@Override
		@NonNull
		public String toJson()
		{
			assert !this.destroyed.get() : "trying to use a destroyed object";
			return native_toJson(this.nativeRef);
		}

		private native String native_toJson(long _nativeRef);

		@Override
		public void triggerZoomIn()
		{
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_triggerZoomIn(this.nativeRef);
		}

		private native void native_triggerZoomIn(long _nativeRef);

		@Override
		public void triggerZoomOut()
		{
			assert !this.destroyed.get() : "trying to use a destroyed object";
			native_triggerZoomOut(this.nativeRef);
		}

		private native void native_triggerZoomOut(long _nativeRef);

		private final AtomicBoolean destroyed = new AtomicBoolean(false);
	}
}
