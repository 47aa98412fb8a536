/*
 * Converts a native scanned item into the public ScannedItem. Raw identifiers become typed ones,
 * and each component becomes a ScannedBarcode or a ScannedText depending on which payload it
 * carries. Component order is kept, and an empty component list yields an item with no components.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.usi.capture.ScannedItem
import com.belritra.datacapture.usi.capture.component.barcode.ScannedBarcode
import com.belritra.datacapture.usi.capture.component.text.ScannedText
import com.belritra.datacapture.usi.capture.data.BarcodeIdentifier
import com.belritra.datacapture.usi.capture.data.ScanItemIdentifier
import com.belritra.datacapture.usi.capture.data.ScannedComponentIdentifier
import com.belritra.datacapture.usi.capture.data.ScannedItemIdentifier
import com.belritra.datacapture.usi.capture.data.TextIdentifier
import com.belritra.datacapture.usi.internal.module.capture.NativeScannedItem

internal fun NativeScannedItem.toScannedItem(): ScannedItem {
    val itemIdentifier = ScannedItemIdentifier(identifier)
    // A missing definition identifier stays null in the result instead of failing.
    val definitionIdentifier = definitionIdentifier?.let { ScanItemIdentifier(it) }
    val components = components.map {
        // Barcode is checked first, so a component that carries both a barcode and a text becomes
        // a ScannedBarcode.
        when {
            it.barcode != null -> {
                // The !! is needed because the compiler does not smart-cast this property after
                // the null check.
                val barcode = it.barcode!!
                ScannedBarcode(
                    ScannedComponentIdentifier(it.identifier),
                    BarcodeIdentifier(it.definitionIdentifier!!),
                    it.location,
                    barcode.symbology,
                    barcode.payloadData,
                    barcode.payloadString,
                    barcode.addOnPayloadString,
                    barcode.compositePayloadString,
                    barcode.compositePayloadData,
                    barcode.encodingRanges,
                    barcode.isGs1DataCarrier,
                    barcode.compositeFlag,
                    barcode.isColorInverted,
                    barcode.symbolCount,
                    barcode.frameId,
                    barcode.isStructuredAppend
                )
            }
            it.text != null -> {
                val text = it.text!!

                ScannedText(
                    ScannedComponentIdentifier(it.identifier),
                    TextIdentifier(it.definitionIdentifier!!),
                    it.location,
                    text.text
                )
            }
            else -> {
                // A component with neither a barcode nor a text throws IllegalStateException, so
                // no ScannedItem is returned.
                error("Unsupported item type")
            }
        }
    }

    return ScannedItem(
        itemIdentifier,
        definitionIdentifier,
        components
    )
}
