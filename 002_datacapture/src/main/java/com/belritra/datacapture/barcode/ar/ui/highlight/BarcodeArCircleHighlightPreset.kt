package com.belritra.datacapture.barcode.ar.ui.highlight

/**
 * Style presets for the circle highlight.
 */
enum class BarcodeArCircleHighlightPreset {
    /**
     * Draws a colored dot.
     */
    DOT,

    /**
     * Draws a vector icon.
     */
    ICON
}
