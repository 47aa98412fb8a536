package com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay

import android.view.View
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight

/** What is shown over a tracked item: its highlight and view, or its annotation. */
internal sealed class Augmentation {
    data class HighlightAugmentation(val highlight: Highlight, val view: View) : Augmentation()

    data class AnnotationAugmentation(val annotation: PopoverAnnotation) : Augmentation()
}
