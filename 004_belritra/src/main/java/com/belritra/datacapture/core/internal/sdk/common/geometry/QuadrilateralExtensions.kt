package com.belritra.datacapture.core.internal.sdk.common.geometry

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Rect
import com.belritra.datacapture.core.common.geometry.Size2

private val Quadrilateral.corners get() = listOf(topLeft, topRight, bottomRight, bottomLeft)

/** The mean of the four corners. */
fun Quadrilateral.getCenter(): Point = Point(corners.map { it.x }.average().toFloat(), corners.map { it.y }.average().toFloat())

/** The smallest upright rectangle around the four corners. */
fun Quadrilateral.boundingBox(): Rect {
    val left = corners.minOf { it.x }
    val top = corners.minOf { it.y }
    return Rect(Point(left, top), Size2(corners.maxOf { it.x } - left, corners.maxOf { it.y } - top))
}
