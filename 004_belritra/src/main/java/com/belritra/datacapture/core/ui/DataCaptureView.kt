/*
 * A RelativeLayout whose children are stacked as the engine's video preview, any overlays, the
 * control layout, then the logo on top. Overlays are inserted just below the control layout, so
 * they draw over the preview and under the controls. An observer added in init keeps the control
 * layout on the context's current frame source. A pinch detector turns each finished pinch into a
 * zoom in or out, but only while the gesture is a PinchToZoom.
 */
package com.belritra.datacapture.core.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.internal.module.ui.control.ControlLayout
import com.belritra.datacapture.core.internal.module.ui.video.NativeVideoPreview
import com.belritra.datacapture.core.ui.control.Control
import com.belritra.datacapture.core.ui.gesture.PinchToZoom
import com.belritra.datacapture.core.ui.gesture.ZoomGesture

/**
 * Shows the camera preview of a data capture context, with overlays above it and controls on top.
 */
@SuppressLint("ViewConstructor")
class DataCaptureView(
    context: Context,
    private val dataCaptureContext: DataCaptureContext,
    videoPreview: NativeVideoPreview,
) : RelativeLayout(context) {

    internal var _optimizesRendering = true

    private val controlLayout = ControlLayout(context)
    /**
     * Starts as PinchToZoom; any other ZoomGesture is ignored in onScaleEnd.
     */
    private var zoomGesture: ZoomGesture? = PinchToZoom()

    private val pinchDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        // A factor of 1 or more counts as zoom in, below 1 as zoom out; 0.8 zooms out.
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            (zoomGesture as? PinchToZoom)?.run { if (detector.scaleFactor >= 1f) triggerZoomIn() else triggerZoomOut() }
        }
    })

    val controls: List<Control>
        get() = controlLayout.controlList

    /** The logo's placeholder image, one per [LogoStyle]. */
    internal val logoView = ImageView(context)

    /**
     * Setting moves the logo at once, since showLogo rebuilds its layout params.
     */
    var logoAnchor: Anchor = Anchor.BOTTOM_RIGHT
        set(value) {
            field = value
            showLogo()
        }

    var logoStyle: LogoStyle = LogoStyle.EXTENDED
        set(value) {
            field = value
            showLogo()
        }

    init {
        addView(videoPreview.createView(context), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(controlLayout, ControlLayout.topLeftLayoutParams)
        addView(logoView)
        showLogo()
        // The observer follows later frame source changes; the call after it covers the source
        // already set.
        dataCaptureContext.frameSourceObservers.add(controlLayout::setFrameSource)
        controlLayout.setFrameSource(dataCaptureContext.frameSource)
    }

    fun addControl(control: Control) {
        controlLayout.addControl(control)
    }

    fun removeControl(control: Control) {
        controlLayout.removeControl(control)
    }

    /** Adds [overlay] above the preview and the overlays added before it, below the controls. */
    fun addOverlay(overlay: View) {
        // Re-adding an overlay does nothing; a view owned by another parent must be removed first,
        // or addView throws IllegalStateException.
        if (overlay.parent === this) return
        // Example: with children preview, A, controls and logo at 0 to 3, adding B at index 2
        // gives preview, A, B, controls, logo.
        addView(overlay, indexOfChild(controlLayout), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun showLogo() {
        logoView.setImageResource(if (logoStyle == LogoStyle.MINIMAL) R.drawable.sc_logo_minimal else R.drawable.sc_logo_extended)
        logoView.layoutParams = anchoredLayoutParams(logoAnchor)
    }

    /** Moves the controls to [anchor] of the view. */
    internal fun _setControlsAnchor(anchor: Anchor) {
        controlLayout.layoutParams = anchoredLayoutParams(anchor)
    }

    /** Places a child at [anchor] of the view, as far in from its edges as the controls' top-left corner. */
    private fun anchoredLayoutParams(anchor: Anchor): LayoutParams {
        // Only TOP_* and BOTTOM_* anchors pin to an edge; every other anchor centres vertically,
        // and the same holds horizontally for LEFT and RIGHT.
        val vertical = when (anchor) {
            Anchor.TOP_LEFT, Anchor.TOP_CENTER, Anchor.TOP_RIGHT -> ALIGN_PARENT_TOP
            Anchor.BOTTOM_LEFT, Anchor.BOTTOM_CENTER, Anchor.BOTTOM_RIGHT -> ALIGN_PARENT_BOTTOM
            else -> CENTER_VERTICAL
        }
        val horizontal = when (anchor) {
            Anchor.TOP_LEFT, Anchor.CENTER_LEFT, Anchor.BOTTOM_LEFT -> ALIGN_PARENT_LEFT
            Anchor.TOP_RIGHT, Anchor.CENTER_RIGHT, Anchor.BOTTOM_RIGHT -> ALIGN_PARENT_RIGHT
            else -> CENTER_HORIZONTAL
        }
        val margin = ControlLayout.topLeftLayoutParams.topMargin
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(vertical)
            addRule(horizontal)
            setMargins(margin, margin, margin, margin)
        }
    }

    fun getZoomGesture(): ZoomGesture? = zoomGesture

    /** Null takes zooming by gesture away. */
    fun setZoomGesture(zoomGesture: ZoomGesture?) {
        // Takes effect on the next pinch end, since onScaleEnd reads the field then.
        this.zoomGesture = zoomGesture
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = pinchDetector.onTouchEvent(event) || super.onTouchEvent(event)

    companion object {
        @JvmStatic
        fun newInstance(context: Context, dataCaptureContext: DataCaptureContext): DataCaptureView =
            DataCaptureView(context, dataCaptureContext, NativeVideoPreview.create())
    }
}
