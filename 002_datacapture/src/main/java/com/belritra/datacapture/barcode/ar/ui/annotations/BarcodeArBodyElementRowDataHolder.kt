/*
 * Pairs one body component with its width preset, a whole-annotation tap flag and an icon-tap
 * callback taking a Boolean; data-class equality compares that callback by reference.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationBodyComponent
import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationWidthPreset

data class BarcodeArBodyElementRowDataHolder internal constructor(
    val bodyElement: BarcodeArInfoAnnotationBodyComponent,
    val isEntireAnnotationTappable: Boolean,
    val width: BarcodeArInfoAnnotationWidthPreset,
    val iconTapped: (Boolean) -> Unit
)
