/*
 * Holds an optional icon for each overlay color scheme and returns the one that matches a given
 * scheme.
 */
package com.belritra.datacapture.barcode.count.ui.icon

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.core.ui.icon.BelritraIcon

class BarcodeCountIcon(
    val defaultIcon: BelritraIcon? = null,
    val accessibleIcon: BelritraIcon? = null,
) {
    /**
     * This returns null when no icon was given for that scheme. The when must cover every enum
     * constant, so a new scheme will not compile until it is handled here.
     */
    internal fun iconForColorScheme(colorScheme: NativeBarcodeCountBasicOverlayColorScheme): BelritraIcon? {
        return when (colorScheme) {
            NativeBarcodeCountBasicOverlayColorScheme.DEFAULT -> defaultIcon
            NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE -> accessibleIcon
        }
    }
}
