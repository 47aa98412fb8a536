package com.belritra.datacapture.usi.internal.module.capture;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serializes scanned item-related objects.
 */
@DjinniGenerated
public abstract class NativeScannedItemSerializer {

    /**
     * Serializes the {@link NativeScannedItem} to JSON.
     *
     * @param scannedItem The {@link NativeScannedItem} to be serialized.
     * @return The resulting JSON.
     */
    @NonNull
    public static native String toJson(@NonNull NativeScannedItem scannedItem);

    /**
     * Java wrapper for a native object, built only through the private constructor.
     */
    @DjinniGenerated
    public static final class CppProxy extends NativeScannedItemSerializer
    {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected before registration, so NativeObjectManager only tracks
            // non-zero references.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and takes the raw handle, so it can run without a proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);
    }
}
