package com.belritra.datacapture.core.ui.style

/** How a shape is painted: its fill colour, its stroke colour and the stroke width. */
data class Brush(val fillColor: Int, val strokeColor: Int, val strokeWidth: Float) {
    companion object
}
