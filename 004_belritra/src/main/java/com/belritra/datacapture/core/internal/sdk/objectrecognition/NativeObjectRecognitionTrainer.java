/*
 * Exposes a native object recognition trainer through a Java abstract class. create passes a
 * capture context to native code, and the returned object forwards each training call to a native
 * method along with its stored handle. The native object is released once, guarded by an atomic
 * flag, either by an explicit destroy call or during finalization.
 */
package com.belritra.datacapture.core.internal.sdk.objectrecognition;

import com.belritra.datacapture.core.common.geometry.Rect;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.data.NativeFrameData;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeObjectRecognitionTrainer {
    /**
     * Forwards to the native factory in CppProxy; the public API adds no checks of its own.
     */
    public static NativeObjectRecognitionTrainer create(NativeDataCaptureContext context) {
        return CppProxy.create(context);
    }

    public abstract void train();

    public abstract void addTrainingImage(NativeFrameData image, Rect bounds, String objectClass);

    public abstract void removeAllTrainingImages();

    public abstract void resetDefaultTrainingImages();

    @DjinniGenerated
    private static final class CppProxy extends NativeObjectRecognitionTrainer {
        private final long nativeRef;
        /**
         * Shared by the destroy path and the per-call assertions, so both agree on whether the
         * handle has been released.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejecting a zero handle means every later native call receives a nonzero reference.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy() {
            // getAndSet makes destruction idempotent: only the first caller, whether explicit or
            // the finalizer, sees false and frees the native object.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Acts as a fallback release; if destroy already ran, the flag turns this into a no-op.
         */
        protected void finalize() throws Throwable {
            _djinni_private_destroy();
            super.finalize();
        }

        private native void native_train(long _nativeRef);
        @Override
        public void train() {
            // This assertion only runs when assertions are enabled; otherwise a released handle is
            // still passed to native code.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_train(this.nativeRef);
        }

        private native void native_addTrainingImage(long _nativeRef, NativeFrameData image, Rect bounds, String objectClass);
        @Override
        public void addTrainingImage(NativeFrameData image, Rect bounds, String objectClass) {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_addTrainingImage(this.nativeRef, image, bounds, objectClass);
        }

        private native void native_removeAllTrainingImages(long _nativeRef);
        @Override
        public void removeAllTrainingImages() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_removeAllTrainingImages(this.nativeRef);
        }

        private native void native_resetDefaultTrainingImages(long _nativeRef);
        @Override
        public void resetDefaultTrainingImages() {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_resetDefaultTrainingImages(this.nativeRef);
        }

        /**
         * The native side builds the trainer for the given context.
         */
        public static native NativeObjectRecognitionTrainer create(NativeDataCaptureContext context);
    }
}
