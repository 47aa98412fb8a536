package com.belritra.datacapture.core.common.geometry

/** A point whose coordinates have units. Sums and differences keep the units of the left side. */
data class PointWithUnit(val x: FloatWithUnit, val y: FloatWithUnit) {

    constructor(x: Float, y: Float, unit: MeasureUnit) : this(FloatWithUnit(x, unit), FloatWithUnit(y, unit))

    operator fun plus(other: PointWithUnit) = PointWithUnit(
        FloatWithUnit(x.value + other.x.value, x.unit),
        FloatWithUnit(y.value + other.y.value, y.unit),
    )

    operator fun minus(other: PointWithUnit) = PointWithUnit(
        FloatWithUnit(x.value - other.x.value, x.unit),
        FloatWithUnit(y.value - other.y.value, y.unit),
    )
}
