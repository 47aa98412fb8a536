package com.belritra.datacapture.barcode.sequence.data

/** A barcode in the sequence of a shelf: its data, its tray and its order on that tray. */
class SequencedBarcode(val data: String?, val trayIndex: Int, val orderOnTray: Int)

/** The sequenced barcodes of one shelf, in order. */
class SequencedShelfModule(val barcodes: List<SequencedBarcode>)
