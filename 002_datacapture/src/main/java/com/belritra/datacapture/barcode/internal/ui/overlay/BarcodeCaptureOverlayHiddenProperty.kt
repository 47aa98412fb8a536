/*
 * Defines one internal compile-time string constant inside a singleton object.
 */
package com.belritra.datacapture.barcode.internal.ui.overlay

internal object BarcodeCaptureOverlayHiddenProperty {
    const val LOCALIZED_ONLY_BARCODE_BRUSH = "localizedOnlyBarcodeBrush"
}
