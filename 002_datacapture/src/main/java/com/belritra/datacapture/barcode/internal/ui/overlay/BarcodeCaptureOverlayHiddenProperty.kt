package com.belritra.datacapture.barcode.internal.ui.overlay

internal object BarcodeCaptureOverlayHiddenProperty {
    /**
     * The key string says brush, although the constant name says color.
     */
    const val LOCALIZED_ONLY_BARCODE_COLOR = "localizedOnlyBarcodeBrush"
}
