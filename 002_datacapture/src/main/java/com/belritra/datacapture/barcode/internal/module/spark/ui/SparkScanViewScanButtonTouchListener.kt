/*
 * A touch listener for the scan button that also keeps a vertical position and declares
 * heightToPosition and positionToHeight between container height and position. It also reports
 * state changes and takes an optional anchor view and mini preview.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.view.View
import com.belritra.datacapture.barcode.SparkScanState
import com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview.SparkScanViewMiniPreview

internal interface SparkScanViewScanButtonTouchListener : View.OnTouchListener {

    fun getPosition(): Float

    fun setPosition(position: Float)

    fun heightToPosition(height: Int): Float

    fun positionToHeight(value: Int): Float

    fun setOnStateChangedListener(value: ((SparkScanState) -> Unit))

    fun setAnchorView(anchor: View?)

    fun setMiniPreview(view: SparkScanViewMiniPreview?)
}
