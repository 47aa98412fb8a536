/*
 * Names the two states a pick view can be in.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui

internal enum class BarcodePickViewState {
    Started,
    Frozen
}
