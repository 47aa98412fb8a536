/*
 * Function object that maps a BarcodeArInfoAnnotationFooter to its infoAnnotationFooter and passes
 * null through; the companion holds one shared instance to use instead of creating new selectors.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationFooter

class FooterSelector : (BarcodeArInfoAnnotationFooter?) -> InfoAnnotationFooter? {
    override fun invoke(annotationFooter: BarcodeArInfoAnnotationFooter?): InfoAnnotationFooter? {
        return annotationFooter?.infoAnnotationFooter
    }

    companion object {
        val FOOTER_SELECTOR: (BarcodeArInfoAnnotationFooter?) -> InfoAnnotationFooter? =
            FooterSelector()
    }
}
