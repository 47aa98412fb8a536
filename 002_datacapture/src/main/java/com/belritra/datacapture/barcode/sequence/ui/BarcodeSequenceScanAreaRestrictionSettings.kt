package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceScanAreaRestrictionSettings
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.internal.sdk.extensions.toInt
import com.belritra.datacapture.core.internal.sdk.extensions.toNativeColor

/**
 * Defines the settings for the scan area restriction feature.
 */
class BarcodeSequenceScanAreaRestrictionSettings {

    /**
     * Every property reads and writes this native object directly; no state is kept on the Kotlin
     * side.
     */
    private val nativeSettings = NativeBarcodeSequenceScanAreaRestrictionSettings.create()

    /**
     * Volatile so a handler set on one thread is seen by setters running on another.
     */
    @Volatile
    internal var _changeHandler: (() -> Unit)? = null

    private fun invokeChangeHandler() {
        // With no handler set, changes are still stored but nobody is notified.
        _changeHandler?.invoke()
    }

    internal fun _impl(): NativeBarcodeSequenceScanAreaRestrictionSettings = nativeSettings

    /**
     * Whether the scan area restriction is enabled.
     */
    var enabled: Boolean
        get() = nativeSettings.enabled
        set(value) {
            // Assigning the current value returns early, so the handler fires only on a real
            // change.
            if (nativeSettings.enabled == value) return
            nativeSettings.enabled = value
            // The handler runs only after the native value is written, so it reads the new value.
            invokeChangeHandler()
        }

    /**
     * Whether the scan area is adjustable.
     */
    var adjustable: Boolean
        get() = nativeSettings.adjustable
        set(value) {
            if (nativeSettings.adjustable == value) return
            nativeSettings.adjustable = value
            invokeChangeHandler()
        }

    /**
     * Whether the scan area can be toggled by the user.
     */
    var toggleable: Boolean
        get() = nativeSettings.toggleable
        set(value) {
            if (nativeSettings.toggleable == value) return
            nativeSettings.toggleable = value
            invokeChangeHandler()
        }

    /**
     * The height of the scan area.
     */
    var height: FloatWithUnit
        get() = nativeSettings.height
        set(value) {
            if (nativeSettings.height == value) return
            nativeSettings.height = value
            invokeChangeHandler()
        }

    /**
     * The handle color of the scan area.
     */
    var handleColor: Int
        get() = nativeSettings.handleColor.toInt()
        set(value) {
            // The stored native color is converted back to Int before comparing, so assigning a
            // value equal in Int form skips both the write and the change handler.
            if (nativeSettings.handleColor.toInt() == value) return
            nativeSettings.handleColor = value.toNativeColor()
            invokeChangeHandler()
        }

    /**
     * The dimming color of the scan area restriction.
     */
    var dimmingColor: Int
        get() = nativeSettings.dimmingColor.toInt()
        set(value) {
            if (nativeSettings.dimmingColor.toInt() == value) return
            nativeSettings.dimmingColor = value.toNativeColor()
            invokeChangeHandler()
        }
}
