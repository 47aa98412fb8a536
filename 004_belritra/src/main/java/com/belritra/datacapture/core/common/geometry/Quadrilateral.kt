package com.belritra.datacapture.core.common.geometry

/** Four corners, such as the location of a barcode. */
data class Quadrilateral(val topLeft: Point, val topRight: Point, val bottomRight: Point, val bottomLeft: Point)
