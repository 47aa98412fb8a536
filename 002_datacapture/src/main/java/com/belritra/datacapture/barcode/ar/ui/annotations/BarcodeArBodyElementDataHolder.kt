/*
 * Bundles an annotation body's background color, width preset and rows into one value; its
 * internal constructor keeps creation inside this module.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationWidthPreset

data class BarcodeArBodyElementDataHolder internal constructor(
    val backgroundColor: Int,
    val width: BarcodeArInfoAnnotationWidthPreset,
    val bodyElements: List<BarcodeArBodyElementRowDataHolder>
)
