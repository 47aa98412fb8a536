package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.CircleTrackedItem as SequencedCircleItem
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.HighlightColorSource as SequencedTrayPoint

/** A sequenced barcode, shown as a numbered circle. */
internal typealias CircleTrackedItem = SequencedCircleItem

/** A point of a tray's line, shown as a tag with the tray's name. */
internal typealias HighlightColorSource = SequencedTrayPoint

/** The colours of a tag highlight before it is styled. */
internal object HighlightColors {
    const val backgroundColor: Int = 0xFF2EC1CE.toInt()
    const val textColor: Int = 0xFFFFFFFF.toInt()
}

/** What a highlight's view is anchored to. */
internal enum class HighlightIconType {
    ICON,
}

/** What opens an annotation. */
internal enum class AnnotationTrigger {
    HIGHLIGHT_TAP,
}
