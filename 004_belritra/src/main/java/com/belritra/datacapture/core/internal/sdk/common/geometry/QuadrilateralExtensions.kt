package com.belritra.datacapture.core.internal.sdk.common.geometry

import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/** The mean of the four corners. */
fun Quadrilateral.getCenter(): Point = listOf(topLeft, topRight, bottomRight, bottomLeft).let { corners ->
    Point(corners.map { it.x }.average().toFloat(), corners.map { it.y }.average().toFloat())
}
