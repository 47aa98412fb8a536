/*
 * Wraps a native overlay object. The static create builds one, and the CppProxy subclass holds its
 * native handle and forwards asDataCaptureOverlay to native code with that handle.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.internal.sdk.ui.overlay.NativeDataCaptureOverlay;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeBarcodeSequenceScanAreaRestrictionOverlay {
    /**
     * Returns the overlay typed as NativeDataCaptureOverlay; the conversion is done on the native
     * side.
     */
    public abstract @NonNull NativeDataCaptureOverlay asDataCaptureOverlay();

    public static native @NonNull NativeBarcodeSequenceScanAreaRestrictionOverlay create();

    @DjinniGenerated()
    public static final class CppProxy extends NativeBarcodeSequenceScanAreaRestrictionOverlay
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is refused with a RuntimeException before it is registered, so no
            // proxy holds a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        private native @NonNull NativeDataCaptureOverlay native_asDataCaptureOverlay(long _nativeRef);

        @Override
        public @NonNull NativeDataCaptureOverlay asDataCaptureOverlay()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_asDataCaptureOverlay(this.nativeRef);
        }
    }
}
