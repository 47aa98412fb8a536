package com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.TrackedTarget
import com.belritra.datacapture.barcode.sequence.capture.SequencedTrackedBarcode
import com.belritra.datacapture.barcode.sequence.capture.TrackedTray
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/**
 * Something on the preview that gets augmentations: its [identifier], where it is, and a [content]
 * whose change calls for a new highlight.
 */
internal sealed interface SequencedTrackedItem : TrackedTarget {
    val location: Quadrilateral
    val content: Any
}

/** A sequenced barcode, shown as a numbered circle. */
internal class CircleTrackedItem(val trackedBarcode: SequencedTrackedBarcode) : SequencedTrackedItem {

    /** The barcode and its index in the sequence, -1 while not sequenced. */
    class TargetBarcode(val index: Int, val barcode: Barcode)

    val targetBarcode = TargetBarcode(trackedBarcode.sequenceIndex(), trackedBarcode.barcode())
    override val identifier: Int = trackedBarcode.identifier()
    override val location: Quadrilateral = trackedBarcode.location()
    override val content: Any = trackedBarcode.sequenceIndex()
}

/** A point of a tray's line, shown as a tag with the tray's name. */
internal class HighlightColorSource(val tray: TrackedTray, val index: Int, point: Point) : SequencedTrackedItem {

    class TargetTray(val trayIndex: Int)

    val targetBarcode = TargetTray(tray.trayIndex())
    override val identifier: Int = TRAY_IDENTIFIERS + tray.trayIndex() * 100 + index
    override val location = Quadrilateral(point, point, point, point)
    override val content: Any = tray.trayIndex()

    private companion object {
        const val TRAY_IDENTIFIERS = 1_000_000
    }
}

