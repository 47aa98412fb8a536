package com.belritra.datacapture.barcode.ar.ui.annotations

/**
 * Tapping a highlight triggers the annotation under either value. The two differ only in whether a
 * barcode scan also triggers it.
 */
enum class BarcodeArAnnotationTrigger {
    /**
     * The annotation is triggered when tapping on a highlight.
     */
    HIGHLIGHT_TAP,

    /**
     * The annotation is triggered when the barcode is scanned, and also when tapping on a
     * highlight.
     */
    HIGHLIGHT_TAP_AND_BARCODE_SCAN
}
