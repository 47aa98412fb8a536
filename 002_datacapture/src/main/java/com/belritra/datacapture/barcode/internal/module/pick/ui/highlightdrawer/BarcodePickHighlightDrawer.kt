/*
 * Declares the contract for drawing barcode pick highlights. Each highlight is updated or removed
 * for a tracked object together with its pick state. The drawer can also be repositioned, restyled
 * and asked whether it is frozen. Every method is marked @UiThread, so callers must invoke it on
 * the main thread.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightdrawer

import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle

internal interface BarcodePickHighlightDrawer {
    @UiThread
    fun removeHighlight(trackedObject: TrackedObject, state: BarcodePickState)

    @UiThread
    fun updateHighlight(trackedObject: TrackedObject, state: BarcodePickState)

    @UiThread
    fun setPosition(layoutPosition: Int)

    @UiThread
    fun setStyle(style: BarcodePickViewHighlightStyle)

    @UiThread
    fun isFrozen(): Boolean
}
