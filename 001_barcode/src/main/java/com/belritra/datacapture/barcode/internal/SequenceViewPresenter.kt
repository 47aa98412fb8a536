package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.view.View
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.sdk.ui.dialog.DialogProvider
import com.belritra.datacapture.barcode.internal.sdk.ui.dialog.DialogProviderImpl
import com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner.DataCaptureViewHolder
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.ShelfSequencingOrientation
import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewDefaults
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings

/**
 * The state of the sequence screen's own views: the shelf buttons, the line of instructions, the
 * initial guidance and the redo-shelf dialog. Taps go to [listener].
 */
internal class SequenceViewPresenter(
    private val context: Context,
    private val barcodeSequence: BarcodeSequence,
    val settings: BarcodeSequenceViewSettings,
    private val dialogProvider: DialogProvider = DialogProviderImpl(context),
) : ShelfControlButtons.Listener, InitialGuidanceView.Listener {

    /** What the screen does when its buttons are tapped. */
    interface Listener {
        fun onShutterTapped()
        fun onNextTapped()
        fun onRedoAccepted()
        fun onViewListTapped()
    }

    var listener: Listener? = null
    var dataCaptureViewHolder: DataCaptureViewHolder? = null
    var sequencedShelfModule: SequencedShelfModule? = null
    var state: NativeBarcodeSequenceState? = null

    val shelfControls: View = ShelfControlButtons(context, this)
    val shelfView: View = ShelfView(context)
    val initialGuidanceView = InitialGuidanceView(context).also { it.listener = this }

    var shouldShowShutterButton = true
    var shouldShowNextButton = true
    var shouldShowRedoButton = true
    var shouldShowViewListButton = true

    var rotateDeviceToCaptureText = BarcodeSequenceViewDefaults.defaultRotateDeviceToCaptureText(
        barcodeSequence._impl().settings.shelfSequencingOrientation,
    )
    var pointShelfToCaptureText = "Point the camera at the shelf"
    var redoShelfDialogTitleText = "Redo this shelf?"
    var redoShelfDialogDescriptionText = "The barcodes sequenced on this shelf will be discarded."
    var redoShelfDialogAcceptButtonText = "Redo"
    var redoShelfDialogCancelButtonText = "Cancel"

    private var rotateDevice = false

    /** Works out, from the orientation of the screen, whether the device must be rotated. */
    fun updateLayout() {
        val landscape = context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val horizontal = barcodeSequence._impl().settings.shelfSequencingOrientation == ShelfSequencingOrientation.HORIZONTAL
        rotateDevice = landscape != horizontal
        dataCaptureViewHolder?.requestLayout()
    }

    /** Shows the instruction that fits the state, and the buttons. */
    fun refresh() {
        (shelfView as ShelfView).text = when {
            rotateDevice -> rotateDeviceToCaptureText
            sequencedShelfModule?.barcodes.isNullOrEmpty() -> pointShelfToCaptureText
            else -> "${sequencedShelfModule!!.barcodes.size} barcodes sequenced"
        }
        updateButtons()
    }

    /**
     * Shows each shelf button that is wanted, next, redo and list once barcodes are sequenced, and
     * the shutter in the colour of the state.
     */
    fun updateButtons() {
        val buttons = shelfControls as ShelfControlButtons
        val sequenced = !sequencedShelfModule?.barcodes.isNullOrEmpty()
        buttons.setShutterButtonVisible(shouldShowShutterButton)
        // The shutter's white disc turns red while sequencing and green otherwise; its word stays dark.
        val shutterColor = if (state == NativeBarcodeSequenceState.SEQUENCING) 0xFFE53935 else 0xFF43A047
        buttons.shutterButton.setColorFilter(shutterColor.toInt(), PorterDuff.Mode.MULTIPLY)
        buttons.nextButton.visibility = visibleIf(shouldShowNextButton && sequenced)
        buttons.redoButton.visibility = visibleIf(shouldShowRedoButton && sequenced)
        buttons.viewListButton.visibility = visibleIf(shouldShowViewListButton && sequenced)
    }

    private fun visibleIf(visible: Boolean) = if (visible) View.VISIBLE else View.GONE

    override fun onShutterTapped() {
        listener?.onShutterTapped()
    }

    override fun onNextTapped() {
        listener?.onNextTapped()
    }

    override fun onRedoTapped() {
        dialogProvider.showDialog(
            title = redoShelfDialogTitleText,
            message = redoShelfDialogDescriptionText,
            confirmButton = redoShelfDialogAcceptButtonText,
            cancelButton = redoShelfDialogCancelButtonText,
            onConfirm = { listener?.onRedoAccepted() },
        )
    }

    override fun onViewListTapped() {
        listener?.onViewListTapped()
    }

    override fun onInitialGuidanceDismissed() {
        initialGuidanceView.visibility = View.GONE
    }
}
