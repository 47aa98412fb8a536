/*
 * Checks the torch switch control and the pinch-to-zoom gesture of the capture view. The torch
 * disc colour is sampled from the button's rendered bitmap, and zoom is triggered directly rather
 * than through touch events. setUp runs start-up and sets the default camera's desired torch state
 * to AUTO, so each test starts from the same torch state. Native graphics mode is needed because
 * discColor reads real pixels from the bitmap.
 */
package com.belritra.datacapture.core.ui

import android.graphics.drawable.BitmapDrawable
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.TorchState
import com.belritra.datacapture.core.source.ZoomListener
import com.belritra.datacapture.core.ui.control.TorchSwitchControl
import com.belritra.datacapture.core.ui.gesture.PinchToZoom
import com.belritra.datacapture.core.ui.gesture.ZoomGesture
import com.belritra.datacapture.core.ui.gesture.ZoomGestureListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import stubs.engine.StubCamera

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DataCaptureViewTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var camera: Camera

    @Before
    fun setUp() {
        app.contentResolver.acquireContentProviderClient("com.belritra.datacapture.parser.loader")!!.close()
        camera = Camera.getDefaultCamera()!!
        camera.desiredTorchState = TorchState.AUTO
    }

    @Test
    fun torchButtonCyclesTheDesiredTorchStateAndFollowsTorchEvents() {
        val context = DataCaptureContext.create()
        context.setFrameSource(camera)
        val view = DataCaptureView.newInstance(app, context)
        val control = TorchSwitchControl(app)
        view.addControl(control)
        val button = control.view
        // The control's button sits one container below the capture view.
        assertSame(view, button.parent.parent)
        assertEquals(listOf(control), view.controls)
        // AUTO is drawn with the grey disc.
        assertEquals(OFF_GREY, discColor(button))

        val seen = mutableListOf<Pair<TorchState, Int>>()
        // Each click moves AUTO to OFF, OFF to ON, and ON back to AUTO; only ON shows yellow.
        repeat(3) {
            button.performClick()
            seen.add(camera.desiredTorchState to discColor(button))
        }
        assertEquals(listOf(TorchState.OFF to OFF_GREY, TorchState.ON to ON_YELLOW, TorchState.AUTO to OFF_GREY), seen)

        (camera._impl() as StubCamera).reportTorchState(TorchState.ON)
        // After the stub reports the torch as on, the disc turns yellow even though the desired
        // state is still AUTO.
        assertEquals(ON_YELLOW, discColor(button))
    }

    @Test
    fun pinchToZoomZoomsTheCameraAndTellsItsListeners() {
        val view = DataCaptureView.newInstance(app, DataCaptureContext.create())
        val pinchToZoom = view.getZoomGesture() as PinchToZoom
        val gestures = mutableListOf<String>()
        val listener = object : ZoomGestureListener {
            override fun onZoomInGesture(zoomGesture: ZoomGesture) {
                gestures.add("in")
            }

            override fun onZoomOutGesture(zoomGesture: ZoomGesture) {
                gestures.add("out")
            }
        }
        val zoomLevels = mutableListOf<Float>()
        camera.addZoomListener(object : ZoomListener {
            override fun onZoomLevelChanged(camera: Camera, oldZoomLevel: Float, newZoomLevel: Float) {
                zoomLevels.add(newZoomLevel)
            }
        })
        pinchToZoom.addListener(listener)
        val start = (camera._impl() as StubCamera).zoomFactor
        // The stub doubles the zoom factor on zoom in and zoom out restores the starting factor,
        // so the zoom listener sees start * 2 and then start.
        pinchToZoom.triggerZoomIn()
        pinchToZoom.triggerZoomOut()
        assertEquals(listOf("in", "out"), gestures)
        assertEquals(listOf(start * 2, start), zoomLevels)

        pinchToZoom.removeListener(listener)
        // With the gesture listener removed, a further zoom in adds no gesture entry.
        pinchToZoom.triggerZoomIn()
        assertEquals(listOf("in", "out"), gestures)
        assertEquals("""{"type":"pinchToZoom"}""", pinchToZoom.toJson())
        // Clearing the zoom gesture leaves getZoomGesture null and no controls on the view.
        view.setZoomGesture(null)
        assertNull(view.getZoomGesture())
        assertTrue(view.controls.isEmpty())
    }

    /** The colour of the button's disc, above the word on it. */
    private fun discColor(button: android.widget.ImageView): Int =
        (button.drawable as BitmapDrawable).bitmap.let { it.getPixel(it.width / 2, it.height / 6) } and 0xFFFFFF

    private companion object {
        /**
         * These are RGB values without alpha, to match discColor, which masks the alpha byte off.
         */
        const val OFF_GREY = 0x9E9E9E
        const val ON_YELLOW = 0xFFC107
    }
}
