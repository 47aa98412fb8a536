package com.belritra.datacapture.core.ui.gesture

/** Hands the engine's zoom events of [pinchToZoom] on to its listeners. */
internal class ZoomGestureListenerImpl(private val pinchToZoom: PinchToZoom) : ZoomGestureListener {

    override fun onZoomInGesture(zoomGesture: ZoomGesture) {
        pinchToZoom.listeners.forEach { it.onZoomInGesture(zoomGesture) }
    }

    override fun onZoomOutGesture(zoomGesture: ZoomGesture) {
        pinchToZoom.listeners.forEach { it.onZoomOutGesture(zoomGesture) }
    }
}
