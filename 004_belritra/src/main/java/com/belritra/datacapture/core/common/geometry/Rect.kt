package com.belritra.datacapture.core.common.geometry

/** A rectangle: its top-left corner and its size. */
data class Rect(val origin: Point, val size: Size2)
