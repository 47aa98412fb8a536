package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.Augmentation

internal class HighlightAugmentationMapper(
    private val callback: AugmentationCallback,
    private val holder: AugmentationContext
) : (Highlight?) -> Unit {

    /**
     * A null highlight gives a null augmentation to the callback.
     */
    override fun invoke(highlight: Highlight?) {
        val augmentation = highlight?.let {
            val ctx = holder
            // Bindable highlights take a pooled view of the same class or a new one, then bind it.
            // The provider must be a HighlightViewPool or the cast throws.
            val view = if (highlight is ViewBindableHighlight) {
                // Reuse a pooled view of the same highlight type when one is available.
                ((ctx.viewProvider as HighlightViewPool).obtain(highlight::class)
                    ?: highlight.createView(ctx.context)
                        ).also { v -> highlight.bindView(v) }
            } else {
                highlight.createView(ctx.context)
            }

            Augmentation.HighlightAugmentation(highlight, view)
        }

        callback(augmentation)
    }
}
