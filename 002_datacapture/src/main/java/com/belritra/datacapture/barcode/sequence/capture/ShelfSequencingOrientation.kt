package com.belritra.datacapture.barcode.sequence.capture

/**
 * How the shelf is sequenced: HORIZONTAL trays are rows, ordered top to bottom with their barcodes
 * left to right; VERTICAL trays are columns, ordered left to right with their barcodes top to bottom.
 */
enum class ShelfSequencingOrientation {
    HORIZONTAL,
    VERTICAL,
}
