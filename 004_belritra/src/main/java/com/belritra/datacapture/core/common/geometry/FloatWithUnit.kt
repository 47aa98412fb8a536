package com.belritra.datacapture.core.common.geometry

/** A value in a [MeasureUnit]. */
data class FloatWithUnit(val value: Float, val unit: MeasureUnit)
