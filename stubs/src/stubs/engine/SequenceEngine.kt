// Stand-in for the native BarcodeSequence engine (libsdc-barcode): the sequencing engine, which
// computes each session from the frames of the camera stand-in's scene; the native state of the
// sequence view and its settings, and the scan-area restriction settings, which keep the values set
// (starting from the engine's defaults).
package stubs.engine

import android.graphics.Color
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequence
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceListener
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSettings
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceScanAreaRestrictionSettings
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceView
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceViewSettings
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession
import com.belritra.datacapture.barcode.sequence.capture.SequencedTrackedBarcode
import com.belritra.datacapture.barcode.sequence.capture.ShelfSequencingOrientation
import com.belritra.datacapture.barcode.sequence.capture.TrackedTray
import com.belritra.datacapture.core.common.geometry.FloatWithUnit
import com.belritra.datacapture.core.common.geometry.MeasureUnit
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor
import com.belritra.datacapture.core.internal.sdk.extensions.toNativeColor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

class StubScanAreaRestrictionSettings : NativeBarcodeSequenceScanAreaRestrictionSettings() {
    private var enabled = false
    private var adjustable = true
    private var toggleable = true
    private var height = FloatWithUnit(0.5f, MeasureUnit.FRACTION)
    private var handleColor = Color.WHITE.toNativeColor()
    private var dimmingColor = Color.argb(128, 0, 0, 0).toNativeColor()

    override fun setEnabled(value: Boolean) { enabled = value }
    override fun getEnabled() = enabled
    override fun setAdjustable(value: Boolean) { adjustable = value }
    override fun getAdjustable() = adjustable
    override fun setToggleable(value: Boolean) { toggleable = value }
    override fun getToggleable() = toggleable
    override fun setHeight(height: FloatWithUnit) { this.height = height }
    override fun getHeight() = height
    override fun setHandleColor(color: NativeColor) { handleColor = color }
    override fun getHandleColor() = handleColor
    override fun setDimmingColor(color: NativeColor) { dimmingColor = color }
    override fun getDimmingColor() = dimmingColor
}

@Implements(NativeBarcodeSequenceScanAreaRestrictionSettings::class)
class ShadowNativeBarcodeSequenceScanAreaRestrictionSettings {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativeBarcodeSequenceScanAreaRestrictionSettings = StubScanAreaRestrictionSettings()
    }
}

/**
 * The sequencing engine: from each frame it sorts the scene's barcodes into their trays, orders the
 * trays and the barcodes on each (by the shelf sequencing orientation), numbers them while
 * sequencing, and reports the session; startSequencing, pauseSequencing, reset and stop move its
 * state.
 */
class StubBarcodeSequence(private val settings: NativeBarcodeSequenceSettings) : NativeBarcodeSequence() {

    private val mode = Mode()
    private var listener: NativeBarcodeSequenceListener? = null
    private val excluded = mutableSetOf<Int>()

    var state = NativeBarcodeSequenceState.INITIALIZED
        private set

    private inner class Mode : NativeDataCaptureMode(), FrameProcessor {
        override fun process(frame: List<SceneBarcode>) = this@StubBarcodeSequence.process(frame)
    }

    override fun getSettings() = settings

    override fun asDataCaptureMode(): NativeDataCaptureMode = mode

    override fun setListener(listener: NativeBarcodeSequenceListener?) {
        this.listener = listener
    }

    override fun startSequencing() = moveTo(NativeBarcodeSequenceState.SEQUENCING, NativeBarcodeSequenceState.INITIALIZED, NativeBarcodeSequenceState.PAUSED)

    override fun pauseSequencing() = moveTo(NativeBarcodeSequenceState.PAUSED, NativeBarcodeSequenceState.SEQUENCING)

    override fun reset() {
        excluded.clear()
        moveTo(NativeBarcodeSequenceState.INITIALIZED, *NativeBarcodeSequenceState.entries.toTypedArray())
    }

    override fun stop() = moveTo(NativeBarcodeSequenceState.STOPPED, *NativeBarcodeSequenceState.entries.toTypedArray())

    override fun setBarcodeExcluded(identifier: Int, excluded: Boolean) {
        if (excluded) this.excluded.add(identifier) else this.excluded.remove(identifier)
    }

    private fun moveTo(next: NativeBarcodeSequenceState, vararg from: NativeBarcodeSequenceState) {
        if (state !in from || state == next) return
        state = next
        listener?.onStateChanged(next)
    }

    fun process(frame: List<SceneBarcode>) {
        if (state == NativeBarcodeSequenceState.STOPPED) return
        val horizontal = settings.shelfSequencingOrientation == ShelfSequencingOrientation.HORIZONTAL
        val across: (SceneBarcode) -> Float = { if (horizontal) it.y else it.x }
        val along: (SceneBarcode) -> Float = { if (horizontal) it.x else it.y }
        val trays = frame.withIndex().groupBy { it.value.tray }.values
            .sortedBy { tray -> tray.map { across(it.value) }.average() }
            .map { tray -> tray.sortedBy { along(it.value) } }
        val sequencing = state != NativeBarcodeSequenceState.INITIALIZED
        var next = 0
        val barcodes = sortedMapOf<Int, SequencedTrackedBarcode>()
        val trackedTrays = trays.mapIndexed { trayIndex, tray ->
            tray.forEachIndexed { order, (identifier, barcode) ->
                val sequenceIndex = if (sequencing && identifier !in excluded) next++ else -1
                barcodes[identifier] = SequencedTrackedBarcode(identifier, Barcode(barcode.data), box(barcode), trayIndex, order, sequenceIndex)
            }
            val first = box(tray.first().value)
            val last = box(tray.last().value)
            TrackedTray(
                trayIndex,
                if (horizontal) {
                    val y = tray.maxOf { box(it.value).bottomLeft.y } + LINE_GAP
                    listOf(Point(first.topLeft.x, y), Point(last.topRight.x, y))
                } else {
                    val x = tray.maxOf { box(it.value).topRight.x } + LINE_GAP
                    listOf(Point(x, first.topLeft.y), Point(x, last.bottomLeft.y))
                },
            )
        }
        listener?.onSessionUpdated(BarcodeSequenceSession(trackedTrays, barcodes))
    }

    private fun box(barcode: SceneBarcode): Quadrilateral {
        val left = barcode.x - WIDTH / 2
        val right = barcode.x + WIDTH / 2
        val top = barcode.y - HEIGHT / 2
        val bottom = barcode.y + HEIGHT / 2
        return Quadrilateral(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom))
    }

    private companion object {
        const val WIDTH = 120f
        const val HEIGHT = 60f
        const val LINE_GAP = 20f
    }
}

@Implements(NativeBarcodeSequence::class)
class ShadowNativeBarcodeSequence {
    companion object {
        @JvmStatic
        @Implementation
        fun create(settings: NativeBarcodeSequenceSettings): NativeBarcodeSequence = StubBarcodeSequence(settings)

        @JvmStatic
        @Implementation
        fun createRecommendedCameraSettings(): NativeCameraSettings = NativeCameraSettings(1.5f)
    }
}

class StubBarcodeSequenceView : NativeBarcodeSequenceView() {
    private var removeBarcodeButtonText = "Remove"
    override fun getRemoveBarcodeButtonText() = removeBarcodeButtonText
    override fun setRemoveBarcodeButtonText(value: String) { removeBarcodeButtonText = value }
    private var addBarcodeButtonText = "Add"
    override fun getAddBarcodeButtonText() = addBarcodeButtonText
    override fun setAddBarcodeButtonText(value: String) { addBarcodeButtonText = value }
    private var initialGuidanceTitleText = "Capture a shelf"
    override fun getInitialGuidanceTitleText() = initialGuidanceTitleText
    override fun setInitialGuidanceTitleText(value: String) { initialGuidanceTitleText = value }
    private var initialGuidanceDescriptionText = "Point the camera at the shelf, then tap the shutter to sequence its barcodes tray by tray."
    override fun getInitialGuidanceDescriptionText() = initialGuidanceDescriptionText
    override fun setInitialGuidanceDescriptionText(value: String) { initialGuidanceDescriptionText = value }
    private var initialGuidanceButtonText = "Got it"
    override fun getInitialGuidanceButtonText() = initialGuidanceButtonText
    override fun setInitialGuidanceButtonText(value: String) { initialGuidanceButtonText = value }
    private var rotateDeviceToCaptureText = ""
    override fun getRotateDeviceToCaptureText() = rotateDeviceToCaptureText
    override fun setRotateDeviceToCaptureText(value: String) { rotateDeviceToCaptureText = value }
    private var pointShelfToCaptureText = "Point the camera at the shelf"
    override fun getPointShelfToCaptureText() = pointShelfToCaptureText
    override fun setPointShelfToCaptureText(value: String) { pointShelfToCaptureText = value }
    private var nextShelfButtonLabel = "Next"
    override fun getNextShelfButtonLabel() = nextShelfButtonLabel
    override fun setNextShelfButtonLabel(value: String) { nextShelfButtonLabel = value }
    private var redoShelfButtonLabel = "Redo"
    override fun getRedoShelfButtonLabel() = redoShelfButtonLabel
    override fun setRedoShelfButtonLabel(value: String) { redoShelfButtonLabel = value }
    private var viewListButtonLabel = "List"
    override fun getViewListButtonLabel() = viewListButtonLabel
    override fun setViewListButtonLabel(value: String) { viewListButtonLabel = value }
    private var redoShelfDialogTitleText = "Redo this shelf?"
    override fun getRedoShelfDialogTitleText() = redoShelfDialogTitleText
    override fun setRedoShelfDialogTitleText(value: String) { redoShelfDialogTitleText = value }
    private var redoShelfDialogDescriptionText = "The barcodes sequenced on this shelf will be discarded."
    override fun getRedoShelfDialogDescriptionText() = redoShelfDialogDescriptionText
    override fun setRedoShelfDialogDescriptionText(value: String) { redoShelfDialogDescriptionText = value }
    private var redoShelfDialogAcceptButtonText = "Redo"
    override fun getRedoShelfDialogAcceptButtonText() = redoShelfDialogAcceptButtonText
    override fun setRedoShelfDialogAcceptButtonText(value: String) { redoShelfDialogAcceptButtonText = value }
    private var redoShelfDialogCancelButtonText = "Cancel"
    override fun getRedoShelfDialogCancelButtonText() = redoShelfDialogCancelButtonText
    override fun setRedoShelfDialogCancelButtonText(value: String) { redoShelfDialogCancelButtonText = value }
    private var shouldShowShutterButton = true
    override fun getShouldShowShutterButton() = shouldShowShutterButton
    override fun setShouldShowShutterButton(value: Boolean) { shouldShowShutterButton = value }
    private var shouldShowViewListButton = true
    override fun getShouldShowViewListButton() = shouldShowViewListButton
    override fun setShouldShowViewListButton(value: Boolean) { shouldShowViewListButton = value }
    private var shouldShowNextButton = true
    override fun getShouldShowNextButton() = shouldShowNextButton
    override fun setShouldShowNextButton(value: Boolean) { shouldShowNextButton = value }
    private var shouldShowRedoButton = true
    override fun getShouldShowRedoButton() = shouldShowRedoButton
    override fun setShouldShowRedoButton(value: Boolean) { shouldShowRedoButton = value }
    private var shouldShowTrayIndicatorText = true
    override fun getShouldShowTrayIndicatorText() = shouldShowTrayIndicatorText
    override fun setShouldShowTrayIndicatorText(value: Boolean) { shouldShowTrayIndicatorText = value }
    private var shouldShowTorchControl = true
    override fun getShouldShowTorchControl() = shouldShowTorchControl
    override fun setShouldShowTorchControl(value: Boolean) { shouldShowTorchControl = value }
    private var torchControlPosition = Anchor.TOP_LEFT
    override fun getTorchControlPosition() = torchControlPosition
    override fun setTorchControlPosition(value: Anchor) { torchControlPosition = value }
}

@Implements(NativeBarcodeSequenceView::class)
class ShadowNativeBarcodeSequenceView {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativeBarcodeSequenceView = StubBarcodeSequenceView()
    }
}

class StubBarcodeSequenceViewSettings : NativeBarcodeSequenceViewSettings() {
    private var soundEnabled: Boolean = true
    override fun getSoundEnabled() = soundEnabled
    override fun setSoundEnabled(value: Boolean) { soundEnabled = value }
    private var hapticEnabled: Boolean = true
    override fun getHapticEnabled() = hapticEnabled
    override fun setHapticEnabled(value: Boolean) { hapticEnabled = value }
    private var shouldShowInitialGuidance: Boolean = true
    override fun getShouldShowInitialGuidance() = shouldShowInitialGuidance
    override fun setShouldShowInitialGuidance(value: Boolean) { shouldShowInitialGuidance = value }
    private var trayIndicatorLineColor: NativeColor = Color.WHITE.toNativeColor()
    override fun getTrayIndicatorLineColor() = trayIndicatorLineColor
    override fun setTrayIndicatorLineColor(value: NativeColor) { trayIndicatorLineColor = value }
    private var trayIndicatorLineSize: Float = 2f
    override fun getTrayIndicatorLineSize() = trayIndicatorLineSize
    override fun setTrayIndicatorLineSize(value: Float) { trayIndicatorLineSize = value }
    private var trayIndicatorText: String = "Tray %d"
    override fun getTrayIndicatorText() = trayIndicatorText
    override fun setTrayIndicatorText(value: String) { trayIndicatorText = value }
    private var highlightBrush: NativeBrush = NativeBrush(0xFF2EC1CE.toInt().toNativeColor(), Color.WHITE.toNativeColor(), 2f)
    override fun getHighlightBrush() = highlightBrush
    override fun setHighlightBrush(value: NativeBrush) { highlightBrush = value }
    private var highlightTextColor: NativeColor = Color.WHITE.toNativeColor()
    override fun getHighlightTextColor() = highlightTextColor
    override fun setHighlightTextColor(value: NativeColor) { highlightTextColor = value }
}

@Implements(NativeBarcodeSequenceViewSettings::class)
class ShadowNativeBarcodeSequenceViewSettings {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativeBarcodeSequenceViewSettings = StubBarcodeSequenceViewSettings()
    }
}
