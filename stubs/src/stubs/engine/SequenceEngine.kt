// Stand-in for the native BarcodeSequence engine (libsdc-barcode): the scan-area restriction
// settings, which keep the values set.
package stubs.engine

import android.graphics.Color
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceScanAreaRestrictionSettings
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor
import com.belritra.datacapture.core.internal.sdk.extensions.toNativeColor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

class StubScanAreaRestrictionSettings : NativeBarcodeSequenceScanAreaRestrictionSettings() {
    private var enabled = false
    private var adjustable = true
    private var toggleable = true
    private var height = FloatWithUnit(0.5f, MeasureUnit.FRACTION)
    private var handleColor = Color.WHITE.toNativeColor()
    private var dimmingColor = Color.argb(128, 0, 0, 0).toNativeColor()

    override fun setEnabled(value: Boolean) { enabled = value }
    override fun getEnabled() = enabled
    override fun setAdjustable(value: Boolean) { adjustable = value }
    override fun getAdjustable() = adjustable
    override fun setToggleable(value: Boolean) { toggleable = value }
    override fun getToggleable() = toggleable
    override fun setHeight(height: FloatWithUnit) { this.height = height }
    override fun getHeight() = height
    override fun setHandleColor(color: NativeColor) { handleColor = color }
    override fun getHandleColor() = handleColor
    override fun setDimmingColor(color: NativeColor) { dimmingColor = color }
    override fun getDimmingColor() = dimmingColor
}

@Implements(NativeBarcodeSequenceScanAreaRestrictionSettings::class)
class ShadowNativeBarcodeSequenceScanAreaRestrictionSettings {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativeBarcodeSequenceScanAreaRestrictionSettings = StubScanAreaRestrictionSettings()
    }
}
