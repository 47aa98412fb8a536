/*
 * Public settings of a sequence view that keep no values themselves. The public constructor
 * creates a native settings object and wraps it in BarcodeSequenceViewSettingsProxyAdapter, and
 * every property reads and writes through that adapter. The proxy interface lists the calls that
 * the adapter forwards, with colors as Int and the brush as Brush.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewSettings
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter

/**
 * Names the native class whose getters and setters this interface mirrors.
 */
@ProxyAdapter(NativeBarcodeSequenceViewSettings::class)
interface BarcodeSequenceViewSettingsProxy {
    @NativeImpl
    fun _impl(): NativeBarcodeSequenceViewSettings
    fun getSoundEnabled(): Boolean
    fun setSoundEnabled(value: Boolean)
    fun getHapticEnabled(): Boolean
    fun setHapticEnabled(value: Boolean)
    fun getShouldShowInitialGuidance(): Boolean
    fun setShouldShowInitialGuidance(value: Boolean)
    fun getTrayIndicatorLineColor(): Int
    fun setTrayIndicatorLineColor(value: Int)
    fun getTrayIndicatorLineSize(): Float
    fun setTrayIndicatorLineSize(value: Float)
    fun getTrayIndicatorText(): String
    fun setTrayIndicatorText(value: String)
    fun getHighlightBrush(): Brush
    fun setHighlightBrush(value: Brush)
    fun getHighlightTextColor(): Int
    fun setHighlightTextColor(value: Int)
}

/** How a BarcodeSequenceView looks and sounds. */
class BarcodeSequenceViewSettings private constructor(
    private val proxy: BarcodeSequenceViewSettingsProxyAdapter,
) {

    /**
     * Each instance gets its own fresh native object, so two settings objects never share values.
     */
    constructor() : this(BarcodeSequenceViewSettingsProxyAdapter(NativeBarcodeSequenceViewSettings.create()))

    /**
     * Returns the native object made in the constructor, the one that every property writes to.
     */
    @NativeImpl
    fun _impl(): NativeBarcodeSequenceViewSettings = proxy._impl()

    /**
     * No Kotlin backing field: each read asks the native object, so it returns whatever was last
     * set there.
     */
    var soundEnabled: Boolean
        get() = proxy.getSoundEnabled()
        set(value) = proxy.setSoundEnabled(value)

    var hapticEnabled: Boolean
        get() = proxy.getHapticEnabled()
        set(value) = proxy.setHapticEnabled(value)

    var shouldShowInitialGuidance: Boolean
        get() = proxy.getShouldShowInitialGuidance()
        set(value) = proxy.setShouldShowInitialGuidance(value)

    var trayIndicatorLineColor: Int
        get() = proxy.getTrayIndicatorLineColor()
        set(value) = proxy.setTrayIndicatorLineColor(value)

    var trayIndicatorLineSize: Float
        get() = proxy.getTrayIndicatorLineSize()
        set(value) = proxy.setTrayIndicatorLineSize(value)

    var trayIndicatorText: String
        get() = proxy.getTrayIndicatorText()
        set(value) = proxy.setTrayIndicatorText(value)

    var highlightBrush: Brush
        get() = proxy.getHighlightBrush()
        set(value) = proxy.setHighlightBrush(value)

    var highlightTextColor: Int
        get() = proxy.getHighlightTextColor()
        set(value) = proxy.setHighlightTextColor(value)
}
