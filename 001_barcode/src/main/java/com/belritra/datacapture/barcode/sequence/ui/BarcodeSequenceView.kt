/*
 * Hosts barcode sequence capture in a single Android frame layout: a data capture view with a tray
 * indicator overlay and an augmentation overlay, plus the shelf controls, shelf view and initial
 * guidance view that the presenter supplies. The public constructor builds and attaches this tree.
 * The onResume, onPause and onDestroy methods attach and detach the mode, listener and
 * augmentations around the host's lifecycle. Each session update turns trays and sequenced
 * barcodes into tracked items and posts overlay and view-state updates to the main thread. Most
 * text and visibility properties write the same value into both the native view and the presenter,
 * so the two stay in step.
 */
package com.belritra.datacapture.barcode.sequence.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.AnnotationTrigger
import com.belritra.datacapture.barcode.internal.AugmentationManagerFactory
import com.belritra.datacapture.barcode.internal.CircleTrackedItem
import com.belritra.datacapture.barcode.internal.ControlsLayout
import com.belritra.datacapture.barcode.internal.HighlightColorSource
import com.belritra.datacapture.barcode.internal.ImuController
import com.belritra.datacapture.barcode.internal.SequenceAugmentationManager
import com.belritra.datacapture.barcode.internal.SequenceViewPresenter
import com.belritra.datacapture.barcode.internal.SequencedHighlightFactory
import com.belritra.datacapture.barcode.internal.SessionRunnable
import com.belritra.datacapture.barcode.internal.ShelfControlButtons
import com.belritra.datacapture.barcode.internal.ShelfView
import com.belritra.datacapture.barcode.internal.TrayIndicatorOverlay
import com.belritra.datacapture.barcode.internal.TrayIndicatorRunnable
import com.belritra.datacapture.barcode.internal.module.sequence.BarcodeSequenceFeedbackEmitter
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceView
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.barcode.internal.sdk.ui.InternalPropertyManager
import com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner.DataCaptureViewHolder
import com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner.SizingMode
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceState
import com.belritra.datacapture.barcode.sequence.data.SequencedShelfModule
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.internal.sdk.extensions.removeFromSuperview
import com.belritra.datacapture.core.internal.sdk.extensions.runOnMainThread
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.LogoStyle
import com.belritra.datacapture.core.ui.icon.BelritraIconBuilder
import com.belritra.datacapture.core.ui.icon.BelritraIconType
import android.widget.FrameLayout

/**
 * The view has no (Context, AttributeSet) constructor, so it cannot be inflated from XML. It is
 * only built in code through the public constructor, which needs a parent view.
 */
@SuppressLint("ViewConstructor")
class BarcodeSequenceView private constructor(
    context: Context,
    internal val barcodeSequence: BarcodeSequence,
    private val dataCaptureContext: DataCaptureContext,
    internal val settings: BarcodeSequenceViewSettings,
    internal val dataCaptureView: DataCaptureView,
    internal val presenter: SequenceViewPresenter
) : FrameLayout(context) {

    private val nativeView: NativeBarcodeSequenceView =
        NativeBarcodeSequenceView.create()
            .also {
                // The default rotate-device prompt depends on the shelf sequencing orientation set
                // on the mode, so it is in place before any setter runs.
                it.rotateDeviceToCaptureText =
                    BarcodeSequenceViewDefaults.defaultRotateDeviceToCaptureText(
                        barcodeSequence._impl().settings.shelfSequencingOrientation
                    )
            }

    /**
     * Holds a settings map where onResume saves the context's IMU flag, so onPause can restore it.
     */
    private val imuController = ImuController(dataCaptureContext)

    // Keeps track of the native state.
    @Volatile
    internal var nativeState: NativeBarcodeSequenceState? = null

    // Whether the highlights and the tray indicator use the incorrect-and-paused color.
    @Volatile
    internal var incorrectAndPaused: Boolean = false

    /**
     * Draws the tray lines. Each session update replaces its trays through a TrayIndicatorRunnable
     * posted to the main thread.
     */
    private val trayIndicatorOverlay: TrayIndicatorOverlay =
        TrayIndicatorOverlay(context, barcodeSequence, settings)

    /**
     * Takes four callbacks, in this order: the highlight for an item, the annotation for an item,
     * the handling of a finger tap, and the handling of each new session. The session callback
     * calls setTrackedItems on this same manager, so it relies on the property already being
     * assigned when sessions arrive.
     */
    internal val augmentationManager: SequenceAugmentationManager = AugmentationManagerFactory.create(
        context,
        { listener, item ->
            when {
                // Tray points get no highlight while the tray indicator text is hidden. Any other
                // case builds a highlight that uses the incorrectAndPaused value current when the
                // item is evaluated. The shouldShowTrayIndicatorText setter refreshes
                // augmentations so this branch runs again.
                item is HighlightColorSource && !shouldShowTrayIndicatorText -> listener(null)
                else -> {
                    listener(
                        SequencedHighlightFactory.createHighlight(
                            context,
                            settings,
                            item,
                            incorrectAndPaused
                        )
                    )
                }
            }
        },
        { trackedItem, listener ->
            when (trackedItem) {
                is CircleTrackedItem -> {
                    // Button presses on the popover are sent to an AnnotationListener that holds
                    // this view.
                    val annotationListener = AnnotationListener(this)
                    // Barcodes without a position in the sequence get an add button, the others a remove button.
                    val annotationButtons = when {
                        // For example, a barcode with sequenceIndex -1 gets the PLUS "add" button,
                        // and one with index 0 or higher gets the DELETE "remove" button. The
                        // button text is read at build time, so a later change to the text
                        // properties only affects annotations built afterwards.
                        trackedItem.trackedBarcode.sequenceIndex() < 0 -> listOf(
                            PopoverAnnotationButton(
                                BelritraIconBuilder()
                                    .withIcon(BelritraIconType.PLUS)
                                    .withIconColor(Color.BLACK)
                                    .build(),
                                addBarcodeButtonText
                            ).apply {
                                // Both variants use black text to match the black icon tint set in
                                // the builder.
                                this.setTextColor(Color.BLACK)
                                this.applyStyle()
                            }
                        )
                        else -> listOf(
                            PopoverAnnotationButton(
                                BelritraIconBuilder()
                                    .withIcon(BelritraIconType.DELETE)
                                    .withIconColor(Color.BLACK)
                                    .build(),
                                removeBarcodeButtonText
                            ).apply {
                                this.setTextColor(Color.BLACK)
                                this.applyStyle()
                            }
                        )
                    }
                    // The popover shows the barcode's decoded data along with the single button
                    // chosen above.
                    val annotation = PopoverAnnotation(
                        trackedItem,
                        annotationButtons,
                        trackedItem.trackedBarcode.barcode().data
                    ).apply {
                        // The popover is opened by tapping the highlight. The popover itself is
                        // marked not tappable.
                        setTrigger(AnnotationTrigger.HIGHLIGHT_TAP)
                        setTappable(false)
                        this.setListener(annotationListener)
                    }
                    // Only circle items get an annotation. Tray points and any other item type get
                    // null.
                    listener(annotation)
                }
                else -> listener(null)
            }
        },
        { fingerTappedTrackedItem ->
            if (fingerTappedTrackedItem is CircleTrackedItem) {
                // Feedback is only emitted for taps on sequenced barcode circles. The safe call
                // skips it while no feedback emitter is set.
                barcodeSequence.feedbackEmitter?.emitFeedback()
            }
        },
        { newSession ->
            val trayItems = newSession.trackedTrays.flatMap { tray ->
                tray.points()
                    .mapIndexed { index, point -> HighlightColorSource(tray, index, point) }
            }
            // Each tray contributes one item per point, carrying that point's index. For example,
            // two trays of 4 points each plus 3 sequenced barcodes give 8 + 3 = 11 tracked items.
            val sequencedTrackedBarcodes =
                newSession.sequencedTrackedBarcodes.values.map { CircleTrackedItem(it) }

            // The list is rebuilt from the session on every call, so items that are no longer in
            // the session drop out.
            augmentationManager.setTrackedItems(trayItems + sequencedTrackedBarcodes)

            // Run this before the view state is updated.
            val trays = newSession.trackedTrays
            // The color is chosen when the session arrives. A change to incorrectAndPaused shows
            // on the tray lines only at the next session.
            val indicatorColor = if (incorrectAndPaused) {
                BarcodeSequenceViewDefaults.incorrectAndPausedHighlightColor
            } else {
                trayIndicatorOverlay.settings.trayIndicatorLineColor
            }
            // The session's tray list and the chosen color are captured in the runnable, so later
            // sessions do not alter what this update draws.
            trayIndicatorOverlay.runOnMainThread(
                TrayIndicatorRunnable(trayIndicatorOverlay, indicatorColor, trays)
            )

            // Update the view state from the session on the main thread.
            runOnMainThread(SessionRunnable(this, newSession))
        }
    )

    /**
     * Registered on the mode in onResume and removed in onPause, so it only receives events while
     * the view is resumed.
     */
    private val sequenceListener: SequenceListener = SequenceListener(this)

    /**
     * Owns the torch control state and positioning, tied to the native view and the data capture
     * view.
     */
    private val controlsLayout: ControlsLayout =
        ControlsLayout(nativeView, dataCaptureView)

    /**
     * Public listener slot for UI events. It is null until the host sets it.
     */
    var uiListener: BarcodeSequenceViewUIListener? = null

    /**
     * Falls back to INITIALIZED until a native state has been recorded.
     */
    val state: BarcodeSequenceState
        get() = nativeState?.let { BarcodeSequenceState._fromNativeEnum(it) }
            ?: BarcodeSequenceState.INITIALIZED

    /**
     * Read from the presenter each time, so it reflects the presenter's current module, which may
     * be null.
     */
    val sequencedShelfModule: SequencedShelfModule?
        get() = presenter.sequencedShelfModule

    /**
     * The getter reads the native view. The setter touches the presenter only when the presenter's
     * flag differs from the new value.
     */
    var shouldShowShutterButton: Boolean
        get() = nativeView.shouldShowShutterButton
        set(value) {
            // Skipping equal values avoids a needless updateButtons pass. The native view is still
            // written on every call.
            if (presenter.shouldShowShutterButton != value) {
                presenter.shouldShowShutterButton = value
                (presenter.shelfControls as ShelfControlButtons).setShutterButtonVisible(value)
                presenter.updateButtons()
            }
            nativeView.shouldShowShutterButton = value
        }

    /**
     * Changing the flag alone does not update the screen. updateTorchControl applies it.
     */
    var shouldShowTorchControl: Boolean
        get() = controlsLayout.impl.shouldShowTorchControl
        set(value) {
            controlsLayout.impl.shouldShowTorchControl = value
            controlsLayout.updateTorchControl()
        }

    /**
     * Moves the torch control. The update call repositions it at once.
     */
    var torchControlPosition: Anchor
        get() = controlsLayout.impl.torchControlPosition
        set(value) {
            controlsLayout.impl.torchControlPosition = value
            controlsLayout.updateTorchControl()
        }

    /**
     * Passes straight through to the data capture view. No copy is kept here.
     */
    var logoAnchor: Anchor
        get() = dataCaptureView.logoAnchor
        set(value) {
            dataCaptureView.logoAnchor = value
        }

    var logoStyle: LogoStyle
        get() = dataCaptureView.logoStyle
        set(value) {
            dataCaptureView.logoStyle = value
        }

    /**
     * The text of the button inside an annotation overlay that removes a tracked barcode.
     */
    var removeBarcodeButtonText: String
        get() = nativeView.removeBarcodeButtonText
        set(value) {
            // Stored only on the native view. The annotation provider reads it when it builds each
            // popover.
            nativeView.removeBarcodeButtonText = value
        }

    /**
     * The text of the button inside an annotation overlay that adds back a tracked barcode.
     */
    var addBarcodeButtonText: String
        get() = nativeView.addBarcodeButtonText
        set(value) {
            nativeView.addBarcodeButtonText = value
        }

    /**
     * The main title of the initial guidance view.
     */
    var initialGuidanceTitleText: String
        get() = nativeView.initialGuidanceTitleText
        set(value) {
            // Both the stored text and the TextView that is already shown are set, so an open
            // guidance view updates at once.
            with(presenter.initialGuidanceView) {
                titleText = value
                titleTextView.text = value
            }
            nativeView.initialGuidanceTitleText = value
        }

    /**
     * The description text of the initial guidance view.
     */
    var initialGuidanceDescriptionText: String
        get() = nativeView.initialGuidanceDescriptionText
        set(value) {
            with(presenter.initialGuidanceView) {
                instructionText = value
                instructionTextView.text = value
            }
            nativeView.initialGuidanceDescriptionText = value
        }

    /**
     * The text of the button that dismisses the initial guidance view.
     */
    var initialGuidanceButtonText: String
        get() = nativeView.initialGuidanceButtonText
        set(value) {
            with(presenter.initialGuidanceView) {
                dismissButtonText = value
                dismissButtonView.text = value
            }
            nativeView.initialGuidanceButtonText = value
        }

    /**
     * The text that asks to rotate the device in order to capture.
     */
    var rotateDeviceToCaptureText: String
        get() = nativeView.rotateDeviceToCaptureText
        set(value) {
            // The presenter keeps its own copy, which the native view does not replace.
            presenter.rotateDeviceToCaptureText = value
            nativeView.rotateDeviceToCaptureText = value
        }

    /**
     * The text that instructs the shopper to point the device at a shelf.
     */
    var pointShelfToCaptureText: String
        get() = presenter.pointShelfToCaptureText
        set(value) {
            presenter.pointShelfToCaptureText = value
            nativeView.pointShelfToCaptureText = value
        }

    /**
     * Whether the view list button should be shown.
     */
    var shouldShowViewListButton: Boolean
        get() = nativeView.shouldShowViewListButton
        set(value) {
            // Hiding sets the button to GONE directly. Showing relies on updateButtons alone to
            // make it visible.
            if (presenter.shouldShowViewListButton != value) {
                presenter.shouldShowViewListButton = value
                if (!value) {
                    (presenter.shelfControls as ShelfControlButtons).viewListButton.visibility = View.GONE
                }
                presenter.updateButtons()
            }
            nativeView.shouldShowViewListButton = value
        }

    /**
     * Whether the next button should be shown.
     */
    var shouldShowNextButton: Boolean
        get() = nativeView.shouldShowNextButton
        set(value) {
            if (presenter.shouldShowNextButton != value) {
                presenter.shouldShowNextButton = value
                if (!value) {
                    (presenter.shelfControls as ShelfControlButtons).nextButton.visibility = View.GONE
                }
                presenter.updateButtons()
            }
            nativeView.shouldShowNextButton = value
        }

    /**
     * Whether the redo button should be shown.
     */
    var shouldShowRedoButton: Boolean
        get() = nativeView.shouldShowRedoButton
        set(value) {
            if (presenter.shouldShowRedoButton != value) {
                presenter.shouldShowRedoButton = value
                if (!value) {
                    (presenter.shelfControls as ShelfControlButtons).redoButton.visibility = View.GONE
                }
                presenter.updateButtons()
            }
            nativeView.shouldShowRedoButton = value
        }

    /**
     * Whether the tray indicator text should be shown.
     */
    var shouldShowTrayIndicatorText: Boolean
        get() = nativeView.shouldShowTrayIndicatorText
        set(value) {
            // Returning on an unchanged value avoids refreshing every augmentation.
            if (nativeView.shouldShowTrayIndicatorText == value) {
                return
            }

            nativeView.shouldShowTrayIndicatorText = value

            // The refresh runs the highlight provider again, so tray points gain or lose their
            // highlights to match the new flag.
            augmentationManager.augmentations.refresh()
        }

    /**
     * The label of the next shelf button.
     */
    var nextButtonText: String
        get() = nativeView.nextShelfButtonLabel
        set(value) {
            // The cast assumes the presenter's shelf controls are ShelfControlButtons. Kotlin
            // throws ClassCastException otherwise. The button's visible text and its stored text
            // are both set.
            val shelfControlButtons = presenter.shelfControls as ShelfControlButtons
            shelfControlButtons.nextButton.text = value
            shelfControlButtons.nextButtonText = value
            nativeView.nextShelfButtonLabel = value
        }

    /**
     * The label of the redo shelf button.
     */
    var redoButtonText: String
        get() = nativeView.redoShelfButtonLabel
        set(value) {
            val shelfControlButtons = presenter.shelfControls as ShelfControlButtons
            shelfControlButtons.redoButton.text = value
            shelfControlButtons.redoButtonText = value
            nativeView.redoShelfButtonLabel = value
        }

    /**
     * The label of the view list button.
     */
    var viewListButtonText: String
        get() = nativeView.viewListButtonLabel
        set(value) {
            val shelfControlButtons = presenter.shelfControls as ShelfControlButtons
            shelfControlButtons.viewListButton.text = value
            shelfControlButtons.viewListButtonText = value
            nativeView.viewListButtonLabel = value
        }

    /**
     * The title of the redo shelf dialog.
     */
    var redoShelfDialogTitleText: String
        get() = nativeView.redoShelfDialogTitleText
        set(value) {
            presenter.redoShelfDialogTitleText = value
            nativeView.redoShelfDialogTitleText = value
        }

    /**
     * The description of the redo shelf dialog.
     */
    var redoShelfDialogDescriptionText: String
        get() = nativeView.redoShelfDialogDescriptionText
        set(value) {
            presenter.redoShelfDialogDescriptionText = value
            nativeView.redoShelfDialogDescriptionText = value
        }

    /**
     * The label of the accept button in the redo shelf dialog.
     */
    var redoShelfDialogAcceptButtonText: String
        get() = nativeView.redoShelfDialogAcceptButtonText
        set(value) {
            presenter.redoShelfDialogAcceptButtonText = value
            nativeView.redoShelfDialogAcceptButtonText = value
        }

    /**
     * The label of the cancel button in the redo shelf dialog.
     */
    var redoShelfDialogCancelButtonText: String
        get() = nativeView.redoShelfDialogCancelButtonText
        set(value) {
            presenter.redoShelfDialogCancelButtonText = value
            nativeView.redoShelfDialogCancelButtonText = value
        }

    /**
     * Internal property hooks get a listener that holds this view.
     */
    val _internalPropertyManager: InternalPropertyManager =
        InternalPropertyManagerListener(this)

    /**
     * Gives other internal code the same native view instance that backs the text and flag
     * properties.
     */
    internal val impl: NativeBarcodeSequenceView
        get() = nativeView

    /**
     * JvmOverloads adds a Java overload without cameraSettings, which then defaults to null.
     */
    @JvmOverloads
    constructor(
        parentView: ViewGroup,
        barcodeSequence: BarcodeSequence,
        dataCaptureContext: DataCaptureContext,
        settings: BarcodeSequenceViewSettings,
        cameraSettings: CameraSettings? = null
    ) : this(
        parentView.context,
        barcodeSequence,
        dataCaptureContext,
        settings,
        DataCaptureView.newInstance(
            parentView.context,
            dataCaptureContext,
        ),
        SequenceViewPresenter(
            parentView.context,
            barcodeSequence,
            settings
        )
    ) {
        // A null cameraSettings falls back to the mode's recommended camera settings.
        val frameSource = Camera.getDefaultCamera(
            cameraSettings ?: BarcodeSequence.createRecommendedCameraSettings()
        )

        setBackgroundColor(Color.BLACK)
        // Whatever frame source the context had before is replaced by the default camera.
        dataCaptureContext.setFrameSource(frameSource)

        // Fill sizing makes the capture view cover the whole holder.
        val dataCaptureViewHolder = DataCaptureViewHolder(parentView.context, null, 0).apply {
            sizingMode = SizingMode.Fill
        }

        // The feedback emitter is assigned here, so the tap feedback and the lifecycle calls work
        // on it only once construction has reached this point.
        barcodeSequence.feedbackEmitter =
            BarcodeSequenceFeedbackEmitter(
                barcodeSequence,
                settings.soundEnabled,
                settings.hapticEnabled
            )

        (dataCaptureView.parent as? ViewGroup)?.removeView(dataCaptureView)

        // The view attaches itself to the given parent with full size. Callers do not add it
        // again.
        parentView.addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dataCaptureViewHolder.addView(
            dataCaptureView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(
            dataCaptureViewHolder,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The presenter reports its UI events back through a listener that holds this view.
        presenter.listener = PresenterListener(this)
        presenter.dataCaptureViewHolder = dataCaptureViewHolder
        // The shelf controls take full height and are positioned relative to the shutter button id
        // through the holder's layout params.
        dataCaptureViewHolder.addView(
            presenter.shelfControls as ShelfControlButtons,
            DataCaptureViewHolder.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).also {
                // This id lets the holder place the controls relative to the shutter button.
                it.shutterButtonId = R.id.sc_shutter_button
            }
        )

        // In a FrameLayout, children added later draw on top. The guidance view, added last,
        // covers the shelf view and the camera.
        addView(presenter.shelfView as ShelfView)
        addView(presenter.initialGuidanceView)

        // The layout must be computed before the guidance view is shown. The view is only shown
        // when the settings ask for initial guidance.
        presenter.updateLayout().also {
            if (presenter.settings.shouldShowInitialGuidance) {
                presenter.initialGuidanceView.visibility = View.VISIBLE
            }
        }
        presenter.refresh()

        // The tray indicator overlay is added first, so the augmentation overlay with its
        // highlights and popovers is stacked after it.
        dataCaptureView.addOverlay(this@BarcodeSequenceView.trayIndicatorOverlay)
        dataCaptureView.addOverlay(
            this@BarcodeSequenceView.augmentationManager
                .overlay()
        )
        // Passing null removes the zoom gesture from the capture view.
        dataCaptureView.setZoomGesture(null)

        // Sets up the torch control, then positions the controls, then sets their visibility, now
        // that they are attached.
        controlsLayout.updateTorchControl()
        controlsLayout.updateControlPositions()
        controlsLayout.updateControlVisibility()
    }

    /**
     * This should be called when the parent activity/fragment resumes.
     *
     * The [BarcodeSequence] mode is set on the data capture context.
     */
    @UiThread
    fun onResume() {
        // The context's current IMU flag is saved before it is forced to true, so onPause can put
        // it back.
        imuController.settingsMap +=
            "isImuEnabled" to imuController.dataCaptureContext._impl().isImuEnabled()
        dataCaptureContext._setShouldUseImuData(true)
        barcodeSequence.feedbackEmitter?.resume()
        barcodeSequence.addInternalListener(sequenceListener)
        // The mode is made active on this view's context before augmentations start. The reset
        // then starts it from its initial state.
        dataCaptureContext.setMode(barcodeSequence.barcodeSequenceInternal)
        augmentationManager.start()
        barcodeSequence.barcodeSequenceInternal.reset()
    }

    /**
     * Runs the presenter's layout and refresh again, so the controls fit the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        presenter.updateLayout()
        presenter.refresh()
    }

    /**
     * This should be called when the parent activity/fragment pauses.
     *
     * The current mode is removed from the data capture context.
     */
    @UiThread
    fun onPause() {
        // The mode is stopped before it is removed from the context. Listener, feedback and
        // augmentations are then detached.
        barcodeSequence.barcodeSequenceInternal.stop()
        dataCaptureContext._setShouldUseImuData(false)
        barcodeSequence.feedbackEmitter?.pause(false)
        barcodeSequence.removeInternalListener(sequenceListener)
        dataCaptureContext.removeCurrentMode()
        augmentationManager.stop()
        // Restores the IMU setting saved in onResume.
        (imuController.settingsMap["isImuEnabled"] as? Boolean)?.let {
            // When no saved value is present, the IMU flag stays false, as set a few lines above.
            imuController.dataCaptureContext._setShouldUseImuData(it)
        }
    }

    /**
     * This must be called when the parent activity/fragment is destroyed.
     *
     * It cleans up the references and internal state of this view.
     */
    @UiThread
    fun onDestroy() {
        // The guidance view's listener is cleared and the view is detached before the mode stops
        // and the augmentation manager is released.
        presenter.initialGuidanceView.listener = null
        presenter.initialGuidanceView.removeFromSuperview()
        barcodeSequence.barcodeSequenceInternal.stop()
        augmentationManager.release()
    }

    /**
     * Used to reset the [BarcodeSequence] mode and start from the initial state.
     */
    @UiThread
    fun reset() {
        // The reset is skipped when the mode's context is not this view's context.
        if (barcodeSequence.barcodeSequenceInternal.dataCaptureContext == dataCaptureContext) {
            barcodeSequence.barcodeSequenceInternal.reset()
        }
    }

    @UiThread
    fun startSequencing() {
        // Calling this while already sequencing does nothing, so repeated calls are harmless.
        if (nativeState == NativeBarcodeSequenceState.SEQUENCING) {
            return
        }

        barcodeSequence.barcodeSequenceInternal.startSequencing()
    }

    @UiThread
    fun pauseSequencing() {
        // Only a sequencing mode is paused. In any other state, including a null native state,
        // this does nothing.
        if (nativeState != NativeBarcodeSequenceState.SEQUENCING) {
            return
        }

        barcodeSequence.barcodeSequenceInternal.pauseSequencing()
    }
}
