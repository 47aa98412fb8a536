/*
 * Internal count mode pairing mapping-flow settings with a screen; as a data class, equality and
 * hashing compare both fields.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.count.capture.map.BarcodeCountMappingFlowSettings
import com.belritra.datacapture.barcode.internal.module.count.ui.mode.BarcodeCountInternalMode

internal data class BarcodeCountMappingFlowMode(
    val mappingFlowSettings: BarcodeCountMappingFlowSettings,
    val screen: BarcodeCountScreen
) : BarcodeCountInternalMode {
    /**
     * The label reads MappingFlow instead of the class name.
     */
    override fun toString(): String =
        "MappingFlow(mappingFlowSettings=$mappingFlowSettings, screen=$screen)"
}
