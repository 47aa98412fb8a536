/*
 * Receives icon lifecycle callbacks, each with the TrackedBarcode and its BarcodeCountIcon: added,
 * updated, removed and tapped. onCountEvent differs, taking only a BarcodeCountEvent with no
 * barcode or icon.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.handlers;

import com.belritra.datacapture.barcode.batch.data.TrackedBarcode;
import com.belritra.datacapture.barcode.count.ui.icon.BarcodeCountIcon;
import com.belritra.datacapture.barcode.internal.BarcodeCountEvent;

public interface BarcodeCountIconHandler {
    void onIconAdded(TrackedBarcode trackedBarcode, BarcodeCountIcon icon);

    void onIconUpdated(TrackedBarcode trackedBarcode, BarcodeCountIcon icon);

    void onIconRemoved(TrackedBarcode trackedBarcode, BarcodeCountIcon icon);

    void onIconTapped(TrackedBarcode trackedBarcode, BarcodeCountIcon icon);

    void onCountEvent(BarcodeCountEvent event);
}
