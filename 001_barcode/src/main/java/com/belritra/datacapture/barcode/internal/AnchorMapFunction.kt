/*
 * Maps each info-annotation anchor side to the internal AnnotationAnchor of the same name, as a
 * stateless function object with one shared instance.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationAnchor

internal class AnchorMapFunction : (BarcodeArInfoAnnotationAnchor) -> AnnotationAnchor {

    companion object {
        internal val instance = AnchorMapFunction()
    }

    override fun invoke(
        anchor: BarcodeArInfoAnnotationAnchor
    ): AnnotationAnchor = when (anchor) {
        BarcodeArInfoAnnotationAnchor.TOP -> AnnotationAnchor.TOP
        BarcodeArInfoAnnotationAnchor.BOTTOM -> AnnotationAnchor.BOTTOM
        BarcodeArInfoAnnotationAnchor.LEFT -> AnnotationAnchor.LEFT
        BarcodeArInfoAnnotationAnchor.RIGHT -> AnnotationAnchor.RIGHT
    }
}
