/*
 * Holds the sequence screen's views and tasks outside its presenter: a record of the context's
 * earlier IMU setting, an overlay that draws each tray as joined line segments, runnables that
 * hand trays or a session to the screen, and the torch control. The runnables only call setTrays,
 * or the presenter's setter and refresh, so whoever runs them picks the thread. ControlsLayout
 * adds or removes the torch control to match the native view's flag and re-anchors the controls
 * after each change.
 */
package com.belritra.datacapture.barcode.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceView
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession
import com.belritra.datacapture.barcode.sequence.capture.TrackedTray
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceView
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.control.TorchSwitchControl

/** Keeps the context's IMU setting of before the screen resumed, in [settingsMap]. */
internal class ImuController(val dataCaptureContext: DataCaptureContext) {
    val settingsMap = mutableMapOf<String, Any>()
}

/** Draws a line along each tray of the shelf, through its points. */
@SuppressLint("ViewConstructor")
internal class TrayIndicatorOverlay(
    context: Context,
    val barcodeSequence: BarcodeSequence,
    val settings: BarcodeSequenceViewSettings,
) : View(context) {

    /**
     * Stroke style draws only lines; colour and width are set on each call of setTrays.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

    var trays: List<TrackedTray> = emptyList()
        private set

    fun setTrays(color: Int, trays: List<TrackedTray>) {
        paint.color = color
        // Read from settings on each call, so a changed line size shows with the next trays.
        paint.strokeWidth = settings.trayIndicatorLineSize.pxFromDp(context)
        this.trays = trays
        // Schedules onDraw for the new trays.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        for (tray in trays) {
            // Joins each point to the next: points A, B, C give segments AB and BC, and a tray
            // with one point or none draws nothing.
            tray.points().zipWithNext { a, b -> canvas.drawLine(a.x, a.y, b.x, b.y, paint) }
        }
    }
}

/** Hands the trays of a session to the tray indicator overlay. */
internal class TrayIndicatorRunnable(
    private val overlay: TrayIndicatorOverlay,
    private val color: Int,
    private val trays: List<TrackedTray>,
) : Runnable {
    override fun run() = overlay.setTrays(color, trays)
}

/** Shows on the screen what a session sequenced. */
internal class SessionRunnable(
    private val view: BarcodeSequenceView,
    private val session: BarcodeSequenceSession,
) : Runnable {
    override fun run() {
        // The module is set before refresh, which reads it for the barcode count.
        view.presenter.sequencedShelfModule = session.sequencedShelfModule()
        view.presenter.refresh()
    }
}

/** The torch control on the screen's DataCaptureView, where and whether the native view's settings ask. */
internal class ControlsLayout(val impl: NativeBarcodeSequenceView, private val dataCaptureView: DataCaptureView) {

    private var torchControl: TorchSwitchControl? = null

    fun updateTorchControl() {
        val control = torchControl
        // Adds the control only when it is wanted and absent, and removes it only when unwanted
        // and present, so repeated calls never add a second one.
        if (impl.shouldShowTorchControl && control == null) {
            torchControl = TorchSwitchControl(dataCaptureView.context).also { dataCaptureView.addControl(it) }
        } else if (!impl.shouldShowTorchControl && control != null) {
            dataCaptureView.removeControl(control)
            torchControl = null
        }
        // Runs after every call, whether or not the control changed.
        updateControlPositions()
    }

    fun updateControlPositions() {
        dataCaptureView._setControlsAnchor(impl.torchControlPosition)
    }

    fun updateControlVisibility() {
        // Hides the control without removing it; does nothing before updateTorchControl has made
        // one.
        torchControl?.view?.visibility = if (impl.shouldShowTorchControl) View.VISIBLE else View.GONE
    }
}
