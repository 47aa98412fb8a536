/*
 * Lets callers read a BarcodeViewState through a single getter.
 */
package com.belritra.datacapture.barcode.internal.module.shared;

import com.belritra.datacapture.barcode.internal.BarcodeViewState;

public interface ViewStateManager {
    BarcodeViewState getViewState();
}
