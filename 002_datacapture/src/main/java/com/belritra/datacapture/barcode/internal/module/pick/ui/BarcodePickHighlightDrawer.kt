/*
 * Declares the main-thread contract for drawing, updating and removing highlights of tracked
 * objects on a DataCaptureView, together with a factory that returns
 * BarcodePickHighlightDrawerImpl.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui

import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.internal.module.tracking.capture.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyle
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Rect
import com.belritra.datacapture.core.ui.DataCaptureView

internal interface BarcodePickHighlightDrawer {

    @UiThread
    fun drawHighlight(trackedObject: TrackedObject, state: BarcodePickState)

    @UiThread
    fun updateHighlight(trackedObject: TrackedObject, state: BarcodePickState)

    /**
     * Removal takes only the tracked id, not the TrackedObject or its state.
     */
    @UiThread
    fun removeHighlight(trackedId: Int)

    @UiThread
    fun start()

    @UiThread
    fun stop()

    @UiThread
    fun setHighlightStyle(viewHighlightStyle: BarcodePickViewHighlightStyle)

    companion object Factory {

        @JvmStatic
        fun create(
            container: DataCaptureView,
            onTrackTap: (TrackedObject) -> Unit,
            highlightStyle: BarcodePickViewHighlightStyle,
            quadrilateralMapper: (Rect) -> Quadrilateral
        ): BarcodePickHighlightDrawer {
            // Passes the four arguments through unchanged, in declaration order.
            return BarcodePickHighlightDrawerImpl(
                container,
                onTrackTap,
                highlightStyle,
                quadrilateralMapper,
            )
        }
    }
}
