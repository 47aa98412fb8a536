/*
 * Computes camera view dimensions for ratio-based sizing and adjusts the screen size category for
 * the button placement. Both functions are pure and keep no state.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner

/**
 * Pure sizing math for [SizingMode].
 */
internal object RatioSizing {

    /**
     * Largest camera view that fits [availableWidth] x [availableHeight] at [landscapeRatio]
     * (inverted for tall form factors), with the long axis clamped so that [minPanelSizePx]
     * remain for the panel, returned as `(width, height)`.
     */
    fun cameraSize(
        isTallFormFactor: Boolean,
        availableWidth: Int,
        availableHeight: Int,
        landscapeRatio: Float,
        minPanelSizePx: Int,
    ): Pair<Int, Int> {
        val cameraRatio = if (isTallFormFactor) 1f / landscapeRatio else landscapeRatio
        val shortCameraPx: Int
        val longCameraPx: Int
        // Example: a tall form factor with landscapeRatio 4/3 gives cameraRatio 0.75. With 1000 x
        // 2000 available and minPanelSizePx 800, the height at full width is 1333, which fits, so
        // the short side is 1000 and the long side is 1333. The clamp to 2000 - 800 then gives
        // (1000, 1200).
        val heightAtFullWidth = availableWidth / cameraRatio
        // The full width is used when the resulting height fits; otherwise the full height is used
        // and the other side is derived from it. toInt truncates fractional pixels.
        if (heightAtFullWidth <= availableHeight) {
            shortCameraPx = availableWidth
            longCameraPx = heightAtFullWidth.toInt()
        } else {
            shortCameraPx = (availableHeight * cameraRatio).toInt()
            longCameraPx = availableHeight
        }
        val cameraWidth: Int
        val cameraHeight: Int
        // Only the long axis is clamped to leave room for the panel. coerceAtLeast(0) keeps the
        // size non-negative when minPanelSizePx exceeds the available extent.
        if (isTallFormFactor) {
            cameraWidth = shortCameraPx
            cameraHeight = longCameraPx
                .coerceAtMost(availableHeight - minPanelSizePx)
                .coerceAtLeast(0)
        } else {
            cameraWidth = shortCameraPx
                .coerceAtMost(availableWidth - minPanelSizePx)
                .coerceAtLeast(0)
            cameraHeight = longCameraPx
        }
        return cameraWidth to cameraHeight
    }

    /**
     * Promotes a [ScreenSizeCategory.SMALL] [category] to [ScreenSizeCategory.MID] when the
     * buttons are placed [ButtonsPlacement.IN_PANEL]; otherwise returns [category] unchanged.
     */
    fun placementCategory(
        category: ScreenSizeCategory,
        placement: ButtonsPlacement,
    ): ScreenSizeCategory = if (placement == ButtonsPlacement.IN_PANEL && category == ScreenSizeCategory.SMALL) {
        ScreenSizeCategory.MID
    } else {
        category
    }
}
