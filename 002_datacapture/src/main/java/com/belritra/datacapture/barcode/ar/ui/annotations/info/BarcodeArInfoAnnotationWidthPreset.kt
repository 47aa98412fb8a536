/*
 * Maps three size presets to a width and to one shared padding and corner-radius value.
 */
package com.belritra.datacapture.barcode.ar.ui.annotations.info

import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

enum class BarcodeArInfoAnnotationWidthPreset {
    SMALL,
    MEDIUM,
    LARGE;

    /**
     * Width before pxFromDp is 56, 120 or 200.
     */
    internal fun toPixels(): Int =
        when (this) {
            SMALL -> 56
            MEDIUM -> 120
            LARGE -> 200
        }.pxFromDp()

    /**
     * Value before pxFromDp is 8, 12 or 16, used for both padding and corner radius.
     */
    internal fun toPaddingAndCornerRadius(): Float =
        when (this) {
            SMALL -> 8f
            MEDIUM -> 12f
            LARGE -> 16f
        }.pxFromDp()
}
