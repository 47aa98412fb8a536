/*
 * Turns an InfoAnnotation's footer into a no-argument function that builds a fresh
 * AnnotationHeaderContent on each call, joining the footer's own icon, text and styling with the
 * width and tappability of the whole annotation.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations

import com.belritra.datacapture.barcode.internal.AnnotationHeaderContent
import com.belritra.datacapture.barcode.internal.FooterElementCallback

class FooterDataHolderFunction(private val annotation: InfoAnnotation) : () -> AnnotationHeaderContent? {

    override fun invoke(): AnnotationHeaderContent? {
        // The footer is read again at every invoke, so a footer set or cleared later is picked up,
        // and a missing footer yields null.
        val infoAnnotationFooter = annotation.footer ?: return null

        return AnnotationHeaderContent(
            infoAnnotationFooter.icon,
            infoAnnotationFooter.text,
            infoAnnotationFooter.backgroundColor,
            infoAnnotationFooter.textColor,
            infoAnnotationFooter.textSize,
            infoAnnotationFooter.typeface,
            annotation.width,
            annotation.isEntireAnnotationTappable,
            // marks the element as a footer
            false,
            FooterElementCallback(annotation)
        )
    }
}
