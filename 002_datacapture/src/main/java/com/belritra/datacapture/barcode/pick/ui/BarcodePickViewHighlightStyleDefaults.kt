/*
 * Maps each pick state to the brush that highlights a barcode in that state, and builds a new
 * Brush on every call. All four brushes share a white stroke of width 2.0 and differ only in their
 * fill.
 */
package com.belritra.datacapture.barcode.pick.ui

import android.graphics.Color
import com.belritra.datacapture.barcode.ColorUtils
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.ui.style.Brush

internal object BarcodePickViewHighlightStyleDefaults {

    @JvmStatic
    fun createBrushForState(pickState: BarcodePickState): Brush {
        // The when has no else branch, so any new pick state needs its own branch here before this
        // compiles.
        return when (pickState) {
            // UNKNOWN and IGNORE get identical brushes, a white fill at 0.3 alpha.
            BarcodePickState.UNKNOWN -> Brush(
                fillColor = ColorUtils.withAlpha(Color.WHITE, 0.3f),
                strokeColor = Color.WHITE,
                strokeWidth = 2.0f,
            )

            BarcodePickState.IGNORE -> Brush(
                fillColor = ColorUtils.withAlpha(Color.WHITE, 0.3f),
                strokeColor = Color.WHITE,
                strokeWidth = 2.0f,
            )

            // The colored fills for TO_PICK and PICKED use 0.9 alpha, three times the 0.3 of the
            // neutral states.
            BarcodePickState.TO_PICK -> Brush(
                fillColor = ColorUtils.withAlpha(Color.parseColor("#0A3390"), 0.9f),
                strokeColor = Color.WHITE,
                strokeWidth = 2.0f,
            )

            BarcodePickState.PICKED -> Brush(
                fillColor = ColorUtils.withAlpha(Color.parseColor("#2EC1CE"), 0.9f),
                strokeColor = Color.WHITE,
                strokeWidth = 2.0f,
            )
        }
    }
}
