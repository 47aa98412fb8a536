package com.belritra.datacapture.barcode.internal

internal class SparkScanGestureHandler(private val owner: SparkScanOwner) :
    (SparkScanGesture) -> Unit {

    /**
     * Only tap and zoom gestures reach the presenter; other gestures, or a missing presenter, do
     * nothing.
     */
    override fun invoke(gesture: SparkScanGesture) {
        when (gesture) {
            SparkScanGesture.Tap -> {
                owner.presenter?.onTapGesture()
            }
            SparkScanGesture.ZoomIn -> {
                owner.presenter?.onZoomGesture(true)
            }
            SparkScanGesture.ZoomOut -> {
                owner.presenter?.onZoomGesture(false)
            }
            else -> {}
        }
    }
}
