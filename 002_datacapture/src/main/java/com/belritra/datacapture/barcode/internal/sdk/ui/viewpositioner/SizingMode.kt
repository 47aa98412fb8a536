/*
 * Describes how the panel container is sized: by a camera aspect ratio with a minimum panel size
 * and a button placement, by a fixed panel size in dp, or by filling all available space. The
 * sealed hierarchy lets callers cover every mode exhaustively in a when expression.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner

import android.util.Rational

/**
 * Sizing modes for the panel container.
 */
sealed interface SizingMode {
    /**
     * Ratio mode: the camera is sized by [ratio], keeping at least [minPanelSizeDp] for the
     * panel, with the buttons placed according to [buttonsPlacement].
     */
    data class Ratio(
        val ratio: Rational,
        val minPanelSizeDp: Int = 0,
        val buttonsPlacement: ButtonsPlacement = ButtonsPlacement.AUTO,
    ) : SizingMode

    /**
     * Fixed panel size mode with a panel of [sizeDp] dp.
     */
    data class FixedPanelSize(val sizeDp: Int = DEFAULT_PANEL_SIZE_DP) : SizingMode {
        companion object Companion {
            /**
             * The default panel size in dp.
             */
            public const val DEFAULT_PANEL_SIZE_DP = 168
        }
    }

    /** No sizing constraint: fill all available space. */
    data object Fill : SizingMode
}
