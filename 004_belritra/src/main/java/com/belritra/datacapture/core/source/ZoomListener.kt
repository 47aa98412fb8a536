/*
 * Declares a callback for camera zoom changes, carrying old and new levels.
 */
package com.belritra.datacapture.core.source

interface ZoomListener {
    fun onZoomLevelChanged(camera: Camera, oldZoomLevel: Float, newZoomLevel: Float)
}
