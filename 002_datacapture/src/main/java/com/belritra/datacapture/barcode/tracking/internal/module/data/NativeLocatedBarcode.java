/*
 * Pairs a barcode with its location as a Quadrilateral, both held in native memory. The CppProxy
 * subclass keeps a native handle and answers getBarcode and getLocation by calling private native
 * methods with it.
 */
package com.belritra.datacapture.barcode.tracking.internal.module.data;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode;
import com.belritra.datacapture.core.common.geometry.Quadrilateral;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeLocatedBarcode {
    public abstract @NonNull NativeBarcode getBarcode();

    public abstract @NonNull Quadrilateral getLocation();

    @DjinniGenerated()
    public static final class CppProxy extends NativeLocatedBarcode
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Zero handles are rejected before registration, so every proxy that exists holds a
            // nonzero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        public static native void nativeDestroy(long nativeRef);

        private native @NonNull NativeBarcode native_getBarcode(long _nativeRef);

        @Override
        public @NonNull NativeBarcode getBarcode()
        {
            // Asserts the destroyed flag is false; the check runs only when Java assertions are
            // enabled.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getBarcode(this.nativeRef);
        }

        private native @NonNull Quadrilateral native_getLocation(long _nativeRef);

        @Override
        public @NonNull Quadrilateral getLocation()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getLocation(this.nativeRef);
        }
    }
}
