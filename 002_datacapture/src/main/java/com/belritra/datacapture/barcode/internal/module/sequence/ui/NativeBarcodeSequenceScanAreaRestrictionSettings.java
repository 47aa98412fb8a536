/*
 * Holds scan-area restriction settings in native memory and lets Java read and change them: three
 * boolean flags (enabled, adjustable, toggleable), a height carried as a FloatWithUnit, and two
 * NativeColor values for the handle and the dimming. Callers obtain an instance from the static
 * create. The CppProxy subclass stores only a native handle, and each setter and getter passes
 * that handle to its own private native method. Because nothing is cached in Java, a getter always
 * reports what the native side currently holds.
 */
package com.belritra.datacapture.barcode.internal.module.sequence.ui;

import androidx.annotation.NonNull;

import com.belritra.datacapture.core.common.geometry.FloatWithUnit;
import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.djinni.NativeObjectManager;

import java.util.concurrent.atomic.AtomicBoolean;

@DjinniGenerated()
public abstract class NativeBarcodeSequenceScanAreaRestrictionSettings {
    /**
     * Each boolean setter writes straight through to native code; Java applies no check between
     * the three flags, so setting one leaves the others untouched on this side.
     */
    public abstract void setEnabled(boolean value);

    public abstract boolean getEnabled();

    public abstract void setAdjustable(boolean value);

    public abstract boolean getAdjustable();

    public abstract void setToggleable(boolean value);

    public abstract boolean getToggleable();

    /**
     * Takes the height and its unit as one FloatWithUnit value, so the number and the unit always
     * cross to native code together.
     */
    public abstract void setHeight(@NonNull FloatWithUnit height);

    public abstract @NonNull FloatWithUnit getHeight();

    /**
     * Handle and dimming colors are set independently; both use NativeColor rather than an Android
     * color int.
     */
    public abstract void setHandleColor(@NonNull NativeColor color);

    public abstract @NonNull NativeColor getHandleColor();

    public abstract void setDimmingColor(@NonNull NativeColor color);

    public abstract @NonNull NativeColor getDimmingColor();

    /**
     * Builds a settings object on the native side; the annotation promises the result is never
     * null.
     */
    public static native @NonNull NativeBarcodeSequenceScanAreaRestrictionSettings create();

    @DjinniGenerated()
    public static final class CppProxy extends NativeBarcodeSequenceScanAreaRestrictionSettings
    {
        /**
         * Native handle used by every call; assigned once in the constructor after the zero check.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            // Throws before a zero handle is registered, so no proxy ever carries one into a
            // native call.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
            NativeObjectManager.register(this, nativeRef);
        }

        /**
         * Static and taking only the raw handle, so it can be invoked with just the handle and no
         * proxy instance.
         */
        public static native void nativeDestroy(long nativeRef);

        private native void native_setEnabled(long _nativeRef, boolean value);

        @Override
        public void setEnabled(boolean value)
        {
            // The destroyed check is an assert, evaluated only when Java assertions are enabled;
            // with them off, the setter calls native code directly.
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setEnabled(this.nativeRef, value);
        }

        private native boolean native_getEnabled(long _nativeRef);

        @Override
        public boolean getEnabled()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getEnabled(this.nativeRef);
        }

        private native void native_setAdjustable(long _nativeRef, boolean value);

        @Override
        public void setAdjustable(boolean value)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setAdjustable(this.nativeRef, value);
        }

        private native boolean native_getAdjustable(long _nativeRef);

        @Override
        public boolean getAdjustable()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getAdjustable(this.nativeRef);
        }

        private native void native_setToggleable(long _nativeRef, boolean value);

        @Override
        public void setToggleable(boolean value)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setToggleable(this.nativeRef, value);
        }

        private native boolean native_getToggleable(long _nativeRef);

        @Override
        public boolean getToggleable()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getToggleable(this.nativeRef);
        }

        private native void native_setHeight(long _nativeRef, FloatWithUnit height);

        @Override
        public void setHeight(@NonNull FloatWithUnit height)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setHeight(this.nativeRef, height);
        }

        private native @NonNull FloatWithUnit native_getHeight(long _nativeRef);

        @Override
        public @NonNull FloatWithUnit getHeight()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            // Returns whatever the native side holds now, so a height set earlier is read back
            // through native code, not from a Java field.
            return native_getHeight(this.nativeRef);
        }

        private native void native_setHandleColor(long _nativeRef, NativeColor color);

        @Override
        public void setHandleColor(@NonNull NativeColor color)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setHandleColor(this.nativeRef, color);
        }

        private native @NonNull NativeColor native_getHandleColor(long _nativeRef);

        @Override
        public @NonNull NativeColor getHandleColor()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getHandleColor(this.nativeRef);
        }

        private native void native_setDimmingColor(long _nativeRef, NativeColor color);

        @Override
        public void setDimmingColor(@NonNull NativeColor color)
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            native_setDimmingColor(this.nativeRef, color);
        }

        private native @NonNull NativeColor native_getDimmingColor(long _nativeRef);

        @Override
        public @NonNull NativeColor getDimmingColor()
        {
            assert !this.destroyed.get() : "trying to use a destroyed object";
            return native_getDimmingColor(this.nativeRef);
        }
    }
}
