/*
 * Exposes, through native code, a barcode-count session's recognized barcodes, additional
 * barcodes, clusters, frame sequence id and a JSON form. An instance comes from the static from
 * method with a NativeBarcodeCountSession. The CppProxy subclass keeps only a native handle and
 * sends each getter to a private native method along with that handle. Nothing is cached in Java,
 * so every getter call crosses into native code.
 */
package com.belritra.datacapture.barcode.count.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.barcode.internal.sdk.data.NativeBarcode;
import com.belritra.datacapture.barcode.tracking.internal.module.data.NativeCluster;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeBarcodeCountSessionSnapshot {
    @NonNull
    public abstract ArrayList<NativeBarcode> getRecognizedBarcodes();

    @NonNull
    public abstract ArrayList<NativeBarcode> getAdditionalBarcodes();

    @NonNull
    public abstract ArrayList<NativeCluster> getClusters();

    /**
     * Returned as a primitive long, so unlike the list and string getters there is no null case to
     * guard against.
     */
    public abstract long getFrameSequenceId();

    @NonNull
    public abstract String toJson();

    /**
     * Builds a non-null snapshot from the session. The work is done in native code.
     */
    public static native @NonNull NativeBarcodeCountSessionSnapshot from(@NonNull NativeBarcodeCountSession session);

    @DjinniGenerated()
    public static final class CppProxy extends NativeBarcodeCountSessionSnapshot
    {
        /**
         * Native handle passed to every native method; it is final and checked for zero in the
         * constructor, so it never changes and is never zero.
         */
        private final long nativeRef;
        /**
         * Read by each getter's assert, which Java evaluates only when assertions are enabled;
         * with them off, the call goes straight to native code.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle before it is stored or registered, so no proxy can exist
            // holding a zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the raw handle, so it can be invoked without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        private native ArrayList<NativeBarcode> native_getRecognizedBarcodes(long _nativeRef);

        @Override
        public ArrayList<NativeBarcode> getRecognizedBarcodes()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getRecognizedBarcodes(this.nativeRef);
        }

        private native ArrayList<NativeBarcode> native_getAdditionalBarcodes(long _nativeRef);

        @Override
        public ArrayList<NativeBarcode> getAdditionalBarcodes()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getAdditionalBarcodes(this.nativeRef);
        }

        private native ArrayList<NativeCluster> native_getClusters(long _nativeRef);

        @Override
        public ArrayList<NativeCluster> getClusters()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getClusters(this.nativeRef);
        }

        private native long native_getFrameSequenceId(long _nativeRef);

        @Override
        public long getFrameSequenceId()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getFrameSequenceId(this.nativeRef);
        }

        private native String native_toJson(long _nativeRef);

        @Override
        public String toJson()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_toJson(this.nativeRef);
        }
    }
}
