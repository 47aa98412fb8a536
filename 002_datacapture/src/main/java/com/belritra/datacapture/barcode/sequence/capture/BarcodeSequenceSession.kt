package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.sequence.data.SequencedBarcode
import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/** A tray of the shelf: its index, top to bottom or left to right, and the points of its line. */
class TrackedTray(private val trayIndex: Int, private val points: List<Point>) {
    fun trayIndex(): Int = trayIndex

    fun points(): List<Point> = points
}

/**
 * A barcode on the shelf: where it is on the preview, its tray, its order on that tray, and its
 * index in the sequence, -1 while it is not sequenced.
 */
class SequencedTrackedBarcode(
    private val identifier: Int,
    private val barcode: Barcode,
    private val location: Quadrilateral,
    private val trayIndex: Int,
    private val orderOnTray: Int,
    private val sequenceIndex: Int,
) {
    fun identifier(): Int = identifier

    fun barcode(): Barcode = barcode

    fun location(): Quadrilateral = location

    fun trayIndex(): Int = trayIndex

    fun orderOnTray(): Int = orderOnTray

    fun sequenceIndex(): Int = sequenceIndex
}

/** What the sequencing engine sees on one frame: the trays and the barcodes by identifier. */
class BarcodeSequenceSession(
    val trackedTrays: List<TrackedTray>,
    val sequencedTrackedBarcodes: Map<Int, SequencedTrackedBarcode>,
) {
    /** The sequenced barcodes in their order. */
    fun sequencedShelfModule(): SequencedShelfModule = SequencedShelfModule(
        sequencedTrackedBarcodes.values.filter { it.sequenceIndex() >= 0 }.sortedBy { it.sequenceIndex() }
            .map { SequencedBarcode(it.barcode().data, it.trayIndex(), it.orderOnTray()) },
    )
}
