package com.belritra.datacapture.core.common.geometry

/** A point in pixels. */
data class Point(val x: Float, val y: Float)
