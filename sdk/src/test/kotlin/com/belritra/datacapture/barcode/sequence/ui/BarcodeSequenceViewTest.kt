/*
 * Exercises the sequence view's overlay, controls and lifecycle inside a real activity. setUp
 * builds the view for a three-barcode stub scene, resumes it, starts sequencing and advances one
 * frame, so every test begins with highlights already drawn. The helpers read the augmentation
 * overlay's children. circles keys the numbered highlight views by their barcode data, tags reads
 * the tray labels, and corner reports which quarter of a parent holds a view's centre.
 */
package com.belritra.datacapture.barcode.sequence.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.ShelfControlButtons
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.ui.control.TorchSwitchControl
import com.belritra.datacapture.core.ui.style.Brush
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.engine.SceneBarcode
import stubs.engine.StubCamera
import stubs.engine.StubDataCaptureContext

@RunWith(RobolectricTestRunner::class)
class BarcodeSequenceViewTest {

    private lateinit var context: DataCaptureContext
    private lateinit var device: StubCamera
    private lateinit var view: BarcodeSequenceView

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The !! fails setup at once if no provider is registered for this authority.
        activity.contentResolver.acquireContentProviderClient("com.belritra.datacapture.parser.loader")!!.close()
        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        context = DataCaptureContext.create()
        device = Camera.getDefaultCamera()!!._impl() as StubCamera
        // A2 is listed before A1, yet A1 is expected to be numbered 1, so numbering follows
        // position rather than scene order.
        device.scene = listOf(SceneBarcode("A2", 300f, 100f, 0), SceneBarcode("A1", 120f, 100f, 0), SceneBarcode("B1", 200f, 300f, 1))
        // The tray tags are expected to use this brush's red first colour as their background.
        val settings = BarcodeSequenceViewSettings().apply { highlightBrush = Brush(Color.RED, Color.WHITE, 2f) }
        view = BarcodeSequenceView(parent, BarcodeSequence(), context, settings)
        view.onResume()
        view.startSequencing()
        frame()
    }

    @Test
    fun highlightsShowEachBarcodesNumberAndFollowIt() {
        assertEquals(BarcodeSequenceState.SEQUENCING, view.state)
        // A1 at x 120 gets 1 and A2 at x 300 gets 2, then B1 on the lower row gets 3.
        assertEquals(mapOf("A1" to "1", "A2" to "2", "B1" to "3"), circles().mapValues { (it.value.getChildAt(0) as TextView).text.toString() })
        // The labels are sorted because overlay child order is not part of the check; two tags are
        // expected for each tray.
        assertEquals(listOf("Tray 1", "Tray 1", "Tray 2", "Tray 2"), tags().sorted())
        assertEquals(setOf(Color.RED), tagViews().map { (it.background as GradientDrawable).color!!.defaultColor }.toSet())

        // Moves only B1 to x 400 and advances a frame, then checks that its circle is centred
        // there to within half a pixel.
        device.scene = device.scene.map { if (it.data == "B1") it.copy(x = 400f) else it }
        frame()
        val b1 = circles().getValue("B1")
        assertEquals(400f, b1.x + b1.layoutParams.width / 2f, 0.5f)
    }

    @Test
    fun torchAndLogoMoveToTheAnchorsThatAreSet() {
        val capture = view.dataCaptureView
        val torch = capture.controls.filterIsInstance<TorchSwitchControl>().single().view
        // Before any anchor is set, the torch sits top left and the logo sits bottom right.
        assertEquals("top left", corner(torch, capture))
        assertEquals("bottom right", corner(capture.logoView, capture))

        view.torchControlPosition = Anchor.BOTTOM_RIGHT
        view.logoAnchor = Anchor.TOP_LEFT
        // The frame lets the new anchors be laid out before the positions are read.
        frame()
        assertEquals("bottom right", corner(torch, capture))
        assertEquals("top left", corner(capture.logoView, capture))
    }

    @Test
    fun popoverButtonRemovesAndAddsBackABarcode() {
        tapPopoverButton("A1", "Remove")
        // Removing A1 clears its number and A2 moves up to 1; adding A1 back gives it the 1 again.
        assertEquals("", (circles().getValue("A1").getChildAt(0) as TextView).text.toString())
        assertEquals("1", (circles().getValue("A2").getChildAt(0) as TextView).text.toString())

        tapPopoverButton("A1", "Add")
        assertEquals("1", (circles().getValue("A1").getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun shelfButtonsFollowTheirSettersAndTheRedoDialogResets() {
        val buttons = view.presenter.shelfControls as ShelfControlButtons
        view.shouldShowShutterButton = false
        view.shouldShowViewListButton = false
        view.nextButtonText = "Done"
        view.initialGuidanceTitleText = "Shelf time"
        // Hiding the shutter and list buttons still leaves the redo button visible.
        assertEquals(View.GONE, buttons.shutterButton.visibility)
        assertEquals(View.GONE, buttons.viewListButton.visibility)
        assertEquals(View.VISIBLE, buttons.redoButton.visibility)
        assertEquals("Done", buttons.nextButton.text.toString())
        assertEquals("Done", view.nextButtonText)
        assertEquals("Shelf time", view.presenter.initialGuidanceView.titleTextView.text.toString())

        buttons.redoButton.performClick()
        // Confirming the dialog, not just opening it, is what returns the view to INITIALIZED.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialog_confirm_button).performClick()
        assertEquals(BarcodeSequenceState.INITIALIZED, view.state)
    }

    @Test
    fun onPauseRemovesTheModeAndRestoresTheImuFlag() {
        val native = context._impl() as StubDataCaptureContext
        // While the view is resumed, the stub native context holds this view's mode and has IMU
        // enabled; onPause clears the mode and turns IMU off.
        assertSame(view.barcodeSequence.barcodeSequenceInternal._dataCaptureModeImpl(), native.mode)
        assertEquals(true, native.isImuEnabled)
        view.onPause()
        assertNull(native.mode)
        assertFalse(native.isImuEnabled)
    }

    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StubCamera.FRAME_MILLIS))

    /**
     * Children come back in overlay order, so the most recently added view is last.
     */
    private fun overlayViews(): List<View> = (view.augmentationManager.overlay() as ViewGroup).let { o -> (0 until o.childCount).map(o::getChildAt) }

    /**
     * A highlight circle is a FrameLayout with exactly two children, a TextView first, and a
     * description starting with the Highlight prefix; the rest of the description is the key, such
     * as A1.
     */
    private fun circles(): Map<String, FrameLayout> = overlayViews().filterIsInstance<FrameLayout>()
        .filter { it.getChildAt(0) is TextView && it.contentDescription?.startsWith("Highlight ") == true && it.childCount == 2 }
        .associateBy { it.contentDescription.removePrefix("Highlight ").toString() }

    /**
     * Any overlay child that contains the tag text view counts as one tag.
     */
    private fun tagViews(): List<View> = overlayViews().filter { it.findViewById<TextView>(R.id.sc_augmentation_tag_highlight_text) != null }

    private fun tags(): List<String> = tagViews().map { it.findViewById<TextView>(R.id.sc_augmentation_tag_highlight_text).text.toString() }

    /** The quarter of [parent] that holds the centre of [child]. */
    private fun corner(child: View, parent: View): String {
        // Window coordinates of both views give the child's offset inside the parent. For example,
        // a 100 px tall child 20 px below the top of a 1000 px parent has its centre at 70, which
        // is not past 500, so it is top. A centre exactly on the middle counts as top or left.
        val at = IntArray(2).also(child::getLocationInWindow)
        val origin = IntArray(2).also(parent::getLocationInWindow)
        val below = at[1] - origin[1] + child.height / 2 > parent.height / 2
        val right = at[0] - origin[0] + child.width / 2 > parent.width / 2
        return (if (below) "bottom " else "top ") + if (right) "right" else "left"
    }

    private fun tapPopoverButton(data: String, button: String) {
        circles().getValue(data).performClick()
        // Takes the popover opened by the click to be the last overlay child; single fails unless
        // exactly one button carries the given text.
        val popover = overlayViews().last() as ViewGroup
        (0 until popover.childCount).map(popover::getChildAt).filterIsInstance<Button>().single { it.text == button }.performClick()
        // Lets the removal or addition reach a frame before the circles are read again.
        frame()
    }
}
