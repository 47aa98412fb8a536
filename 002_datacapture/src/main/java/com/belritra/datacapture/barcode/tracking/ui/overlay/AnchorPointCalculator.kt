/*
 * Computes where an overlay should sit for a tracked barcode. It picks an anchor point from the
 * barcode's quadrilateral corners, adds an offset converted to pixels, and shifts the sum so it is
 * measured from the view's center rather than its top-left corner. averagePoint builds the anchor
 * point, and convertToPixels resolves each offset axis.
 */
package com.belritra.datacapture.barcode.tracking.ui.overlay

import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.PointWithUnit
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2

internal object AnchorPointCalculator {

    internal fun calculateLocationInPixels(
        trackedBarcodeLocation: Quadrilateral,
        anchor: Anchor,
        offset: PointWithUnit,
        viewSize: Size2,
        displayDensity: Float,
    ): PointWithUnit {
        // Corner anchors use one corner unchanged, edge anchors average two adjacent corners, and
        // CENTER averages all four. For example, top-left (0,0) and top-right (100,20) give
        // TOP_CENTER (50,10); corner coordinates are taken as pixels.
        val anchorPoint: PointWithUnit = when (anchor) {
            Anchor.TOP_LEFT -> averagePoint(trackedBarcodeLocation.topLeft)
            Anchor.TOP_CENTER -> averagePoint(
                trackedBarcodeLocation.topLeft,
                trackedBarcodeLocation.topRight,
            )
            Anchor.TOP_RIGHT -> averagePoint(trackedBarcodeLocation.topRight)
            Anchor.CENTER_LEFT -> averagePoint(
                trackedBarcodeLocation.topLeft,
                trackedBarcodeLocation.bottomLeft,
            )
            Anchor.CENTER -> averagePoint(
                trackedBarcodeLocation.topRight,
                trackedBarcodeLocation.topLeft,
                trackedBarcodeLocation.bottomLeft,
                trackedBarcodeLocation.bottomRight,
            )
            Anchor.CENTER_RIGHT -> averagePoint(
                trackedBarcodeLocation.topRight,
                trackedBarcodeLocation.bottomRight,
            )
            Anchor.BOTTOM_LEFT -> averagePoint(trackedBarcodeLocation.bottomLeft)
            Anchor.BOTTOM_CENTER -> averagePoint(
                trackedBarcodeLocation.bottomLeft,
                trackedBarcodeLocation.bottomRight,
            )
            Anchor.BOTTOM_RIGHT -> averagePoint(trackedBarcodeLocation.bottomRight)
        }

        // Fractions scale by the matching axis, x by width and y by height, so an x offset of 0.1
        // on a 400-wide view becomes 40 pixels.
        val offsetX = offset.x.convertToPixels(viewSize.width, displayDensity)
        val offsetY = offset.y.convertToPixels(viewSize.height, displayDensity)
        val offsetPoints = PointWithUnit(offsetX, offsetY)
        // Subtracting half the view size re-bases onto the view center: anchor (50,10), offset
        // (40,0) and a 400x200 view give (-110,-90).
        return (anchorPoint + offsetPoints) - PointWithUnit(
            viewSize.width / 2.0f,
            viewSize.height / 2.0f,
            MeasureUnit.PIXEL,
        )
    }

    /**
     * Converts the given dimension to pixels.
     *
     * If the unit is fraction, the [dimensionForFraction] parameter is used as the dimension for
     * the calculation., e.g. if we are converting the x dimension we pass the width.
     * If the unit is DIP, the [displayDensity] parameter is used for the conversion.
     */
    private fun FloatWithUnit.convertToPixels(
        dimensionForFraction: Float,
        displayDensity: Float,
    ): FloatWithUnit {
        // A null unit throws IllegalStateException instead of falling back to a default unit.
        val measureUnit = unit ?: throw IllegalStateException("Unit of a FloatWithUnit has to be non-null")
        return when (measureUnit) {
            MeasureUnit.PIXEL -> this
            // For example, 8 dip at density 2.0 becomes 16 pixels.
            MeasureUnit.DIP -> FloatWithUnit(this.value * displayDensity, MeasureUnit.PIXEL)
            MeasureUnit.FRACTION -> FloatWithUnit(this.value * dimensionForFraction, MeasureUnit.PIXEL)
        }
    }

    // Averages the given points into a single pixel position.
    private fun averagePoint(vararg point: Point) = PointWithUnit(
        point.fold(0.0f) { sum, it -> sum + it.x } / point.size,
        point.fold(0.0f) { sum, it -> sum + it.y } / point.size,
        MeasureUnit.PIXEL,
    )
}
