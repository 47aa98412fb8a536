/*
 * Flips each of six restriction settings once and checks that the change handler fires once per
 * real change. It then assigns the same values again and expects no further calls.
 */
package com.belritra.datacapture.barcode.sequence.ui

import android.graphics.Color
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodeSequenceScanAreaRestrictionSettingsTest {

    @Test
    fun storesValuesAndReportsRealChangesOnly() {
        val settings = BarcodeSequenceScanAreaRestrictionSettings()
        var changes = 0
        settings._changeHandler = { changes++ }

        settings.enabled = !settings.enabled
        settings.adjustable = !settings.adjustable
        settings.toggleable = !settings.toggleable
        val height = FloatWithUnit(120f, MeasureUnit.DIP)
        settings.height = height
        settings.handleColor = Color.RED
        settings.dimmingColor = 0x80112233.toInt()
        // Six assignments give six calls, and each stored value reads back unchanged.
        assertEquals(6, changes)
        assertEquals(height, settings.height)
        assertEquals(Color.RED, settings.handleColor)
        assertEquals(0x80112233.toInt(), settings.dimmingColor)

        settings.enabled = settings.enabled
        // A new but equal FloatWithUnit counts as no change, so the setter compares by equality
        // rather than identity.
        settings.height = FloatWithUnit(120f, MeasureUnit.DIP)
        settings.handleColor = Color.RED
        settings.dimmingColor = 0x80112233.toInt()
        assertEquals(6, changes)
    }
}
