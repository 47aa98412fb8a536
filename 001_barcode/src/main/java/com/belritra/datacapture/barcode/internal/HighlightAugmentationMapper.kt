package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.Augmentation

internal class HighlightAugmentationMapper(
    private val callback: AugmentationCallback,
    private val augmentationContext: AugmentationContext
) : (Highlight?) -> Unit {

    /**
     * A null highlight gives a null augmentation to the callback.
     */
    override fun invoke(highlight: Highlight?) {
        val augmentation = highlight?.let {
            // Bindable highlights take a pooled view of the same class or a new one, then bind it.
            val view = if (highlight is ViewBindableHighlight) {
                // Reuse a pooled view of the same highlight type when one is available.
                (augmentationContext.viewProvider.obtain(highlight::class)
                    ?: highlight.createView(augmentationContext.context)
                        ).also { v -> highlight.bindView(v) }
            } else {
                highlight.createView(augmentationContext.context)
            }

            Augmentation.HighlightAugmentation(highlight, view)
        }

        callback(augmentation)
    }
}
