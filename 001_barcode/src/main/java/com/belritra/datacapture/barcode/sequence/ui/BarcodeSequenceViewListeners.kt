/*
 * Links the mode's listener calls and the presenter's button taps to the BarcodeSequenceView.
 * Sessions go to the augmentation manager, which drops them unless started; state changes are
 * stored on the calling thread and shown on the main thread. Button taps start, pause, reset or
 * report to the view's UI listener, and a popover button toggles whether its barcode is excluded.
 */
package com.belritra.datacapture.barcode.sequence.ui

import com.belritra.datacapture.barcode.internal.CircleTrackedItem
import com.belritra.datacapture.barcode.internal.SequenceViewPresenter
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotationListener
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.barcode.internal.sdk.ui.InternalPropertyManager
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceInternalListener
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState
import com.belritra.datacapture.core.internal.sdk.extensions.runOnMainThread

/** Hands the mode's sessions to the view's augmentations, and its states to the view. */
internal class SequenceListener(private val view: BarcodeSequenceView) : BarcodeSequenceInternalListener {

    override fun onSessionUpdated(session: BarcodeSequenceSession) {
        view.augmentationManager.onSessionUpdated(session)
    }

    override fun onStateChanged(state: NativeBarcodeSequenceState) {
        // These fields are set on the calling thread, before the presenter update below runs.
        view.nativeState = state
        view.incorrectAndPaused = state == NativeBarcodeSequenceState.INCORRECT_AND_PAUSED
        view.runOnMainThread {
            // Set before refresh because updateButtons reads it for the shutter colour.
            view.presenter.state = state
            view.presenter.refresh()
        }
    }
}

/** What the view does when the buttons of its presenter are tapped. */
internal class PresenterListener(private val view: BarcodeSequenceView) : SequenceViewPresenter.Listener {

    override fun onShutterTapped() {
        // The shutter toggles: it pauses while sequencing and starts otherwise.
        if (view.state == BarcodeSequenceState.SEQUENCING) {
            view.pauseSequencing()
        } else {
            view.startSequencing()
        }
    }

    override fun onNextTapped() {
        // The UI listener gets the module before reset runs.
        view.uiListener?.onNextButtonTapped(view, view.sequencedShelfModule)
        view.reset()
    }

    override fun onRedoAccepted() {
        // Reached only after the presenter's redo dialog is confirmed.
        view.reset()
    }

    override fun onViewListTapped() {
        view.uiListener?.onViewListButtonTapped(view, view.sequencedShelfModule)
    }
}

/** Takes the barcode of a popover out of the sequence, or puts it back. */
internal class AnnotationListener(private val view: BarcodeSequenceView) : PopoverAnnotationListener {

    override fun onPopoverButtonTapped(annotation: PopoverAnnotation, button: PopoverAnnotationButton, index: Int) {
        // Only circle items can be excluded; taps on other popovers are ignored.
        val item = annotation.trackedItem as? CircleTrackedItem ?: return
        // Which button was tapped does not matter here. Example: sequenceIndex 3 gives
        // setBarcodeExcluded(id, true), and -1 gives false.
        view.barcodeSequence._impl().setBarcodeExcluded(item.identifier, item.trackedBarcode.sequenceIndex() >= 0)
    }
}

/** The view's internal properties; it has none to set yet. */
internal class InternalPropertyManagerListener(private val view: BarcodeSequenceView) : InternalPropertyManager
