package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule

/** Told when the user asks for the next shelf or for the list of a BarcodeSequenceView. */
interface BarcodeSequenceViewUIListener {
    fun onNextButtonTapped(view: BarcodeSequenceView, shelfModule: SequencedShelfModule?) {}

    fun onViewListButtonTapped(view: BarcodeSequenceView, shelfModule: SequencedShelfModule?) {}
}
