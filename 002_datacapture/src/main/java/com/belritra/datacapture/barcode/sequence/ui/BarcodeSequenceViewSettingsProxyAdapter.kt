/*
 * Exposes a barcode sequence view's settings through the proxy interface by forwarding every
 * getter and setter to one wrapped native settings object, keeping no state of its own. Booleans,
 * sizes and text pass through unchanged, while colors and brushes are converted with
 * CoreNativeTypeFactory on every call.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewSettings
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.ui.style.Brush
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

/**
 * Adapters that wrap the same native instance share its values, so a write through one is seen by
 * reads through the others.
 */
class BarcodeSequenceViewSettingsProxyAdapter(
    private val nativeSettings: NativeBarcodeSequenceViewSettings,
    internal val proxyCache: ProxyCache = globalProxyCache
): BarcodeSequenceViewSettingsProxy {
    override fun getSoundEnabled(): Boolean = nativeSettings.soundEnabled

    override fun setSoundEnabled(value: Boolean) { nativeSettings.soundEnabled = value }

    override fun getHapticEnabled(): Boolean = nativeSettings.hapticEnabled

    override fun setHapticEnabled(value: Boolean) { nativeSettings.hapticEnabled = value }

    override fun getShouldShowInitialGuidance(): Boolean = nativeSettings.shouldShowInitialGuidance

    override fun setShouldShowInitialGuidance(value: Boolean) { nativeSettings.shouldShowInitialGuidance = value }

    /**
     * The native side stores colors in another type, so the Int is converted on each read and
     * write rather than cached here.
     */
    override fun getTrayIndicatorLineColor(): Int =
        CoreNativeTypeFactory.convert(nativeSettings.trayIndicatorLineColor)

    override fun setTrayIndicatorLineColor(value: Int) {
        nativeSettings.trayIndicatorLineColor = CoreNativeTypeFactory.convert(value)
    }

    override fun getTrayIndicatorLineSize(): Float = nativeSettings.trayIndicatorLineSize

    override fun setTrayIndicatorLineSize(value: Float) {  nativeSettings.trayIndicatorLineSize = value  }

    override fun getTrayIndicatorText(): String = nativeSettings.trayIndicatorText

    override fun setTrayIndicatorText(value: String) {  nativeSettings.trayIndicatorText = value  }

    override fun getHighlightBrush(): Brush = CoreNativeTypeFactory.convert(nativeSettings.highlightBrush)

    /**
     * The given Brush is converted, just as colors are.
     */
    override fun setHighlightBrush(value: Brush) {
        nativeSettings.highlightBrush = CoreNativeTypeFactory.convert(value)
    }

    override fun getHighlightTextColor(): Int =
        CoreNativeTypeFactory.convert(nativeSettings.highlightTextColor)

    override fun setHighlightTextColor(value: Int) {
        nativeSettings.highlightTextColor = CoreNativeTypeFactory.convert(value)
    }

    /**
     * Returns the wrapped native object itself, so native-side code works on the same settings
     * this adapter edits.
     */
    override fun _impl(): NativeBarcodeSequenceViewSettings = nativeSettings
}
