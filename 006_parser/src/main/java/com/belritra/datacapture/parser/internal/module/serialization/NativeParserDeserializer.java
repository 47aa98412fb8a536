/*
 * Declares a deserializer that turns JSON values into parsers or applies them to existing parsers,
 * with a helper, a listener and a list of warnings. Its only concrete implementation is a private
 * proxy that forwards each call, together with a stored native handle, to a matching JNI native
 * method. Callers get an instance through the static create method, which delegates to a native
 * factory. The handle is released at most once: destroy flips an atomic flag, and finalization
 * calls destroy.
 */
package com.belritra.datacapture.parser.internal.module.serialization;

import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureComponentDeserializer;
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.parser.internal.module.NativeParser;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated
public abstract class NativeParserDeserializer
{
    public NativeParserDeserializer() {}
    public abstract NativeDataCaptureComponentDeserializer asComponentDeserializer();
    /**
     * Creates a parser from the JSON value within the given capture context, while
     * updateParserFromJson below applies JSON to a parser that already exists.
     */
    public abstract NativeParser parserFromJson(NativeDataCaptureContext dataCaptureContext, NativeJsonValue jsonValue);
    public abstract void updateParserFromJson(NativeParser parser, NativeJsonValue jsonValue);
    public abstract void setHelper(NativeParserDeserializerHelper helper);
    public abstract NativeParserDeserializerHelper getHelper();
    public abstract void setListener(NativeParserDeserializerListener listener);
    /**
     * Returns the warnings as a list of strings.
     */
    public abstract ArrayList<String> getWarnings();
    public static NativeParserDeserializer create()
    {
        // Delegates to the proxy's static native factory, so callers never call the private
        // constructor directly.
        return CppProxy.create();
    }

    @DjinniGenerated
    private static final class CppProxy extends NativeParserDeserializer
    {
        /**
         * Opaque handle passed as the first argument to every native call; it is fixed for the
         * proxy's lifetime and never zero because of the constructor check.
         */
        private final long nativeRef;
        /**
         * Shared by destroy and the per-call asserts; it becomes true once the native handle has
         * been released.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Rejects a zero handle at construction, so no proxy ever holds one.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void _djinni_private_destroy()
        {
            // getAndSet returns the previous value, so when destroy runs twice, including
            // concurrently with finalization, only the first caller sees false and releases the
            // handle.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        protected void finalize() throws java.lang.Throwable
        {
            // Releases the handle if nobody destroyed it explicitly; after an explicit destroy,
            // the flag turns this call into a no-op.
            _djinni_private_destroy();
            super.finalize();
        }

        @Override
        public NativeDataCaptureComponentDeserializer asComponentDeserializer()
        {
            // This guard runs only when assertions are enabled; it is each method's only check
            // against use after destroy.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_asComponentDeserializer(this.nativeRef);
        }
        private native NativeDataCaptureComponentDeserializer native_asComponentDeserializer(long _nativeRef);

        @Override
        public NativeParser parserFromJson(NativeDataCaptureContext dataCaptureContext, NativeJsonValue jsonValue)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_parserFromJson(this.nativeRef, dataCaptureContext, jsonValue);
        }
        private native NativeParser native_parserFromJson(long _nativeRef, NativeDataCaptureContext dataCaptureContext, NativeJsonValue jsonValue);

        @Override
        public void updateParserFromJson(NativeParser parser, NativeJsonValue jsonValue)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_updateParserFromJson(this.nativeRef, parser, jsonValue);
        }
        private native void native_updateParserFromJson(long _nativeRef, NativeParser parser, NativeJsonValue jsonValue);

        @Override
        public void setHelper(NativeParserDeserializerHelper helper)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setHelper(this.nativeRef, helper);
        }
        private native void native_setHelper(long _nativeRef, NativeParserDeserializerHelper helper);

        @Override
        public NativeParserDeserializerHelper getHelper()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getHelper(this.nativeRef);
        }
        private native NativeParserDeserializerHelper native_getHelper(long _nativeRef);

        @Override
        public void setListener(NativeParserDeserializerListener listener)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setListener(this.nativeRef, listener);
        }
        private native void native_setListener(long _nativeRef, NativeParserDeserializerListener listener);

        @Override
        public ArrayList<String> getWarnings()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getWarnings(this.nativeRef);
        }
        private native ArrayList<String> native_getWarnings(long _nativeRef);

        /**
         * Native factory behind the outer create method; it returns the proxy that wraps the
         * native instance.
         */
        public static native NativeParserDeserializer create();
    }
}
