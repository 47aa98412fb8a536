/*
 * Drives a barcode sequence mode against a stub camera scene of four barcodes on two trays, and
 * records every session update and state change through an internal listener. Each test passes a
 * mode to start, which sets the scene, attaches the camera and listener, and installs the mode.
 * nextFrame then steps the main looper one camera frame at a time before the newest session is
 * read. JUnit builds a new instance for each test, so the context, the camera and both capture
 * lists start empty every time.
 */
package com.belritra.datacapture.barcode.sequence.capture

import android.os.Looper
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.source.Camera
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.engine.SceneBarcode
import stubs.engine.StubCamera

@RunWith(RobolectricTestRunner::class)
class BarcodeSequenceTest {

    private val context = DataCaptureContext.create()
    private val camera = Camera.getDefaultCamera(BarcodeSequence.createRecommendedCameraSettings())!!
    private val sessions = mutableListOf<BarcodeSequenceSession>()
    private val states = mutableListOf<NativeBarcodeSequenceState>()
    /**
     * Records in arrival order, so sessions.last() is the update from the latest frame and states
     * can be checked as an exact sequence.
     */
    private val listener = object : BarcodeSequenceInternalListener {
        override fun onSessionUpdated(session: BarcodeSequenceSession) {
            sessions.add(session)
        }

        override fun onStateChanged(state: NativeBarcodeSequenceState) {
            states.add(state)
        }
    }

    @Test
    fun sequencesEachTrayByPositionAndMovesItsState() {
        val sequence = start(BarcodeSequence())
        assertSame(context, sequence.barcodeSequenceInternal.dataCaptureContext)
        // The session from the first idle already tracks all four barcodes, and none of them has
        // an order yet.
        assertEquals(listOf(-1, -1, -1, -1), sessions.last().sequencedTrackedBarcodes.values.map { it.sequenceIndex() })

        sequence.barcodeSequenceInternal.startSequencing()
        nextFrame()
        // Horizontal order takes the first tray by x, A1 at 120 then A2 at 300, and then the
        // second tray, B1 at 100 then B2 at 400.
        assertEquals(listOf("A1", "A2", "B1", "B2"), sequencedData())
        val trays = sessions.last().trackedTrays
        // The first tray's points are expected at y 150, running from x 60 to x 360.
        assertEquals(listOf(Point(60f, 150f), Point(360f, 150f)), trays.first().points())
        assertEquals(1, trays.last().trayIndex())

        sequence.barcodeSequenceInternal.pauseSequencing()
        sequence.barcodeSequenceInternal.reset()
        // Installing the mode adds no entry; only the three explicit calls do, and they appear in
        // call order.
        assertEquals(listOf(NativeBarcodeSequenceState.SEQUENCING, NativeBarcodeSequenceState.PAUSED, NativeBarcodeSequenceState.INITIALIZED), states)

        sequence.removeInternalListener(listener)
        sequence.barcodeSequenceInternal.startSequencing()
        nextFrame()
        // The count stays at three because the listener was removed, so the renewed SEQUENCING
        // change is not recorded.
        assertEquals(3, states.size)
        context.removeCurrentMode()
        assertNull(sequence.barcodeSequenceInternal.dataCaptureContext)
    }

    @Test
    fun verticalShelvesAreSequencedColumnByColumn() {
        val sequence = start(BarcodeSequence(ShelfSequencingOrientation.VERTICAL))
        sequence.barcodeSequenceInternal.startSequencing()
        nextFrame()
        // Compared with the horizontal case, only the second tray changes: B2 at x 400 now comes
        // before B1 at x 100.
        assertEquals(listOf("A1", "A2", "B2", "B1"), sequencedData())
    }

    private fun start(sequence: BarcodeSequence): BarcodeSequence {
        (camera._impl() as StubCamera).scene = listOf(
            SceneBarcode("B2", 400f, 300f, 1),
            SceneBarcode("A2", 300f, 100f, 0),
            SceneBarcode("B1", 100f, 310f, 1),
            SceneBarcode("A1", 120f, 95f, 0),
        )
        context.setFrameSource(camera)
        sequence.addInternalListener(listener)
        context.setMode(sequence.barcodeSequenceInternal)
        // Runs the posted work so that a first session exists before the test reads
        // sessions.last().
        shadowOf(Looper.getMainLooper()).idle()
        return sequence
    }

    /**
     * Advances the looper clock by one stub frame period so that one frame reaches the mode.
     */
    private fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StubCamera.FRAME_MILLIS))

    /**
     * Reads the barcode data in the order of the latest session's sequenced shelf module.
     */
    private fun sequencedData() = sessions.last().sequencedShelfModule().barcodes.map { it.data }
}
