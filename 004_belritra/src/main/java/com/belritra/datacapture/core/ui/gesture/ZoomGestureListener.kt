package com.belritra.datacapture.core.ui.gesture

/** Told when a zoom gesture zoomed in or out. */
interface ZoomGestureListener {
    fun onZoomInGesture(zoomGesture: ZoomGesture)

    fun onZoomOutGesture(zoomGesture: ZoomGesture)
}
