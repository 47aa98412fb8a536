/*
 * Turns an InfoAnnotation's header into a no-argument function that builds a fresh
 * AnnotationHeaderContent on each call, joining the header's own icon, text and styling with the
 * width and tappability of the whole annotation.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations

import com.belritra.datacapture.barcode.internal.AnnotationHeaderContent
import com.belritra.datacapture.barcode.internal.HeaderElementCallback

class HeaderDataHolderFunction(private val annotation: InfoAnnotation) : () -> AnnotationHeaderContent? {

    override fun invoke(): AnnotationHeaderContent? {
        // The header is read again at every invoke, so a header set or cleared later is picked up,
        // and a missing header yields null.
        val infoAnnotationHeader = annotation.header ?: return null

        return AnnotationHeaderContent(
            infoAnnotationHeader.icon,
            infoAnnotationHeader.text,
            infoAnnotationHeader.backgroundColor,
            infoAnnotationHeader.textColor,
            infoAnnotationHeader.textSize,
            infoAnnotationHeader.typeface,
            annotation.width,
            annotation.isEntireAnnotationTappable,
            // marks the element as a header
            true,
            HeaderElementCallback(annotation)
        )
    }
}
