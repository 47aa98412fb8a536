/*
 * Puts a full-screen camera view for barcode sequencing into a parent ViewGroup, with tray
 * indicators, highlights, popover annotations and shelf controls on top. The private constructors
 * resolve the camera, DataCaptureView, presenter and native view, and init places them in the view
 * tree and attaches the presenter, overlays and controls. The public properties mostly write each
 * value into settings, the presenter, the controls or impl, and the getters read one of those
 * back. onResume and onPause add and remove the mode and its listener, and onSession turns each
 * session into tracked items for augmentationManager. requestHighlight and requestAnnotation build
 * the matching highlight or popover for each item.
 */
package com.belritra.datacapture.barcode.sequence.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.internal.AnnotationTrigger
import com.belritra.datacapture.barcode.internal.AugmentationManagerFactory
import com.belritra.datacapture.barcode.internal.CircleTrackedItem
import com.belritra.datacapture.barcode.internal.ControlsLayout
import com.belritra.datacapture.barcode.internal.HighlightColorSource
import com.belritra.datacapture.barcode.internal.HighlightIconType
import com.belritra.datacapture.barcode.internal.HighlightTapFunction
import com.belritra.datacapture.barcode.internal.ImuController
import com.belritra.datacapture.barcode.internal.RequestAnnotationFunction
import com.belritra.datacapture.barcode.internal.RequestHighlightFunction
import com.belritra.datacapture.barcode.internal.SequenceAugmentationManager
import com.belritra.datacapture.barcode.internal.SequenceViewPresenter
import com.belritra.datacapture.barcode.internal.SequencedHighlightFactory
import com.belritra.datacapture.barcode.internal.SessionRunnable
import com.belritra.datacapture.barcode.internal.SessionUpdateFunction
import com.belritra.datacapture.barcode.internal.ShelfControlButtons
import com.belritra.datacapture.barcode.internal.TagHighlight
import com.belritra.datacapture.barcode.internal.TrayIndicatorOverlay
import com.belritra.datacapture.barcode.internal.TrayIndicatorRunnable
import com.belritra.datacapture.barcode.internal.module.sequence.BarcodeSequenceFeedbackEmitter
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceView
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.CircleHighlight
import com.belritra.datacapture.barcode.internal.sdk.ui.InternalPropertyManager
import com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner.DataCaptureViewHolder
import com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner.SizingMode
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequence
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession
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
import com.belritra.datacapture.core.ui.style.Brush

/**
 * Lint wants a (Context, AttributeSet) constructor for views inflated from XML. This view has
 * none, so it can only be built in code through the constructors below.
 */
@SuppressLint("ViewConstructor")
class BarcodeSequenceView private constructor(
    parentView: ViewGroup,
    internal val barcodeSequence: BarcodeSequence,
    internal val settings: BarcodeSequenceViewSettings,
    private val dataCaptureContext: DataCaptureContext,
    defaultCamera: Camera?,
    private val dataCaptureView: DataCaptureView,
    internal val presenter: SequenceViewPresenter,
    internal val impl: NativeBarcodeSequenceView,
) : FrameLayout(parentView.context) {

    /**
     * Resolves every dependency before delegating to the primary constructor. With no
     * cameraSettings given, the recommended settings of BarcodeSequence are used. The result of
     * Camera.getDefaultCamera is passed on as nullable and later given to setFrameSource as is. A
     * new DataCaptureView and a new presenter are created for each view.
     */
    private constructor(
        parentView: ViewGroup,
        barcodeSequence: BarcodeSequence,
        settings: BarcodeSequenceViewSettings,
        dataCaptureContext: DataCaptureContext,
        cameraSettings: CameraSettings?,
    ) : this(
        parentView,
        barcodeSequence,
        settings,
        dataCaptureContext,
        Camera.getDefaultCamera(
            cameraSettings ?: BarcodeSequence.createRecommendedCameraSettings()
        ),
        DataCaptureView.newInstance(parentView.context, dataCaptureContext),
        SequenceViewPresenter(parentView.context, barcodeSequence, settings),
        NativeBarcodeSequenceView.create().also {
            // The default rotate text comes from the mode's shelfSequencingOrientation. It is
            // written into impl before the primary constructor runs, so rotateDeviceToCaptureText
            // returns it from the start.
            it.setRotateDeviceToCaptureText(
                BarcodeSequenceViewDefaults.defaultRotateDeviceToCaptureText(
                    barcodeSequence._impl().settings.shelfSequencingOrientation
                )
            )
        },
    )

    @JvmOverloads
    constructor(
        parentView: ViewGroup,
        barcodeSequence: BarcodeSequence,
        dataCaptureContext: DataCaptureContext,
        cameraSettings: CameraSettings? = null,
    ) : this(
        parentView,
        barcodeSequence,
        BarcodeSequenceViewSettings(),
        dataCaptureContext,
        cameraSettings
    )

    /**
     * @deprecated Use the constructor without view settings and configure the settings directly
     *              on the view.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Use the constructor without view settings and configure the settings directly on the view.")
    @JvmOverloads
    constructor(
        parentView: ViewGroup,
        barcodeSequence: BarcodeSequence,
        dataCaptureContext: DataCaptureContext,
        settings: BarcodeSequenceViewSettings,
        cameraSettings: CameraSettings? = null,
    ) : this(
        parentView,
        barcodeSequence,
        settings.clone(),
        dataCaptureContext,
        cameraSettings
    )

    @Volatile
    internal var nativeState: NativeBarcodeSequenceState? = null

    /**
     * Read by requestHighlight to choose the highlight style, and copied once per call in
     * onSession for the tray overlay runnable.
     */
    @Volatile
    internal var isActive: Boolean = false

    /**
     * Its settingsMap keeps the context's IMU flag from onResume to onPause, under the key
     * isImuEnabled.
     */
    private val imuState = ImuController(dataCaptureContext)

    /**
     * Shares the same settings object as this view, so the tray setters below change what it
     * reads. It is added to dataCaptureView in init and updated at the end of each onSession call.
     */
    private val overlay = TrayIndicatorOverlay(context, barcodeSequence, settings)

    /**
     * Each function object here is built around this view. The manager's overlay is added in init
     * and its items are set in onSession. The manager is started in onResume, stopped in onPause
     * and released in onDestroy.
     */
    internal val augmentationManager: SequenceAugmentationManager = AugmentationManagerFactory.create(
        context,
        RequestHighlightFunction(this),
        RequestAnnotationFunction(this),
        HighlightTapFunction(this),
        SessionUpdateFunction(this)
    )

    /**
     * onResume and onPause both pass this one instance, so removeInternalListener gets the same
     * object that was added.
     */
    private val sequenceListener = SequenceListener(this)
    /**
     * The torch getters and setters go through controls.impl, and init runs the three update calls
     * once at the end.
     */
    private val controls = ControlsLayout(impl, dataCaptureView)

    var uiListener: BarcodeSequenceViewUIListener? = null

    val _internalPropertyManager: InternalPropertyManager =
        InternalPropertyManagerImpl(this)

    /**
     * Example: before any native state is set, nativeState is null and this returns INITIALIZED.
     * Otherwise the native enum is turned into the public one.
     */
    val state: BarcodeSequenceState
        get() = nativeState?.let { BarcodeSequenceState._fromNativeEnum(it) }
            ?: BarcodeSequenceState.INITIALIZED

    /**
     * Passes through to the presenter and can be null.
     */
    val sequencedShelfModule: SequencedShelfModule?
        get() = presenter.sequencedShelfModule

    var soundEnabled: Boolean
        get() = settings.soundEnabled
        set(isSoundEnabled) {
            // settings keeps the value even when barcodeSequence has no feedback emitter at the
            // moment, because the safe call then skips the emitter.
            settings.soundEnabled = isSoundEnabled
            // init always sets an emitter, so after construction this reaches the live emitter
            // unless barcodeSequence's emitter was set to null.
            barcodeSequence.feedbackEmitter?.setSoundEnabled(isSoundEnabled)
        }

    var hapticEnabled: Boolean
        get() = settings.hapticEnabled
        set(isHapticEnabled) {
            settings.hapticEnabled = isHapticEnabled
            // Same order as soundEnabled: first settings, then the current emitter, if there is
            // one.
            barcodeSequence.feedbackEmitter?.setHapticEnabled(isHapticEnabled)
        }

    var shouldShowInitialGuidance: Boolean
        get() = impl.shouldShowInitialGuidance
        set(shouldShowInitialGuidance) {
            // The getter reads impl, so both presenter.settings and impl are written below to keep
            // them in step.
            presenter.settings.shouldShowInitialGuidance = shouldShowInitialGuidance
            // Hide the guidance if it is currently on screen.
            if (!shouldShowInitialGuidance && presenter.initialGuidanceView.visibility == View.VISIBLE) {
                // Turning guidance off while it is showing dismisses it at once. Turning it on
                // does not show it here.
                presenter.initialGuidanceView.dismiss()
            }
            impl.shouldShowInitialGuidance = shouldShowInitialGuidance
        }

    var trayIndicatorLineColor: Int
        get() = settings.trayIndicatorLineColor
        set(trayIndicatorLineColor) {
            // Only settings is written and nothing is redrawn here. The overlay shares this
            // settings object, so it sees the new value the next time it reads it.
            settings.trayIndicatorLineColor = trayIndicatorLineColor
        }

    var trayIndicatorLineSize: Float
        get() = settings.trayIndicatorLineSize
        set(trayIndicatorLineSize) {
            settings.trayIndicatorLineSize = trayIndicatorLineSize
        }

    var trayIndicatorText: String
        get() = settings.trayIndicatorText
        set(trayIndicatorText) {
            // The change shows on the next tray update, which onSession starts on every session.
            settings.trayIndicatorText = trayIndicatorText
        }

    var highlightBrush: Brush
        get() = settings.highlightBrush
        set(brush) {
            // Used through SequencedHighlightFactory in requestHighlight, so only highlights built
            // after this call get the new brush.
            settings.highlightBrush = brush
        }

    var highlightTextColor: Int
        get() = settings.highlightTextColor
        set(value) {
            // Like highlightBrush, this reaches only highlights built after the change.
            settings.highlightTextColor = value
        }

    /**
     * Presenter state and presenter.updateButtons() are touched only on a real change. impl is
     * written every time.
     */
    var shouldShowShutterButton: Boolean
        get() = impl.shouldShowShutterButton
        set(shouldShowShutterButton) {
            if (presenter.shouldShowShutterButton != shouldShowShutterButton) {
                presenter.shouldShowShutterButton = shouldShowShutterButton
                (presenter.shelfControls as ShelfControlButtons).setShutterButtonVisible(shouldShowShutterButton)
                // Runs after the shutter button's visibility is set, so updateButtons works on the
                // new visibility.
                presenter.updateButtons()
            }
            // impl is written even when the presenter already had the value, so impl stays in step
            // with the view.
            impl.shouldShowShutterButton = shouldShowShutterButton
        }

    /**
     * controls.updateTorchControl() is rerun after each change, as it is in init.
     */
    var shouldShowTorchControl: Boolean
        get() = controls.impl.shouldShowTorchControl
        set(shouldShowTorchControl) {
            controls.impl.shouldShowTorchControl = shouldShowTorchControl
            controls.updateTorchControl()
        }

    var torchControlPosition: Anchor
        get() = controls.impl.torchControlPosition
        set(torchControlPosition) {
            // Like shouldShowTorchControl, the torch control is updated right after the new anchor
            // is stored.
            controls.impl.torchControlPosition = torchControlPosition
            controls.updateTorchControl()
        }

    var logoAnchor: Anchor
        get() = dataCaptureView.logoAnchor
        set(logoAnchor) {
            // Passes straight through to dataCaptureView. This view keeps no copy.
            dataCaptureView.logoAnchor = logoAnchor
        }

    var logoStyle: LogoStyle
        get() = dataCaptureView.logoStyle
        set(logoStyle) {
            dataCaptureView.logoStyle = logoStyle
        }

    var removeBarcodeButtonText: String
        get() = impl.removeBarcodeButtonText
        set(removeBarcodeButtonText) {
            // requestAnnotation reads this when it builds a popover, so popovers that already
            // exist keep their old label.
            impl.removeBarcodeButtonText = removeBarcodeButtonText
        }

    var addBarcodeButtonText: String
        get() = impl.addBarcodeButtonText
        set(addBarcodeButtonText) {
            // Like the remove text, this reaches only add buttons built after the change.
            impl.addBarcodeButtonText = addBarcodeButtonText
        }

    /**
     * Texts go both to presenter.initialGuidanceView and to impl, while the getter reads impl.
     */
    var initialGuidanceTitleText: String
        get() = impl.initialGuidanceTitleText
        set(initialGuidanceTitleText) {
            presenter.initialGuidanceView.titleText = initialGuidanceTitleText
            impl.initialGuidanceTitleText = initialGuidanceTitleText
        }

    var initialGuidanceDescriptionText: String
        get() = impl.initialGuidanceDescriptionText
        set(initialGuidanceDescriptionText) {
            presenter.initialGuidanceView.instructionText = initialGuidanceDescriptionText
            impl.initialGuidanceDescriptionText = initialGuidanceDescriptionText
        }

    var initialGuidanceButtonText: String
        get() = impl.initialGuidanceButtonText
        set(initialGuidanceButtonText) {
            presenter.initialGuidanceView.dismissButtonText = initialGuidanceButtonText
            impl.initialGuidanceButtonText = initialGuidanceButtonText
        }

    var rotateDeviceToCaptureText: String
        get() = impl.rotateDeviceToCaptureText
        set(rotateDeviceToCaptureText) {
            // The presenter copy is set as a field, while impl is given the text through its
            // setter method.
            presenter.rotateDeviceToCaptureText = rotateDeviceToCaptureText
            impl.setRotateDeviceToCaptureText(rotateDeviceToCaptureText)
        }

    /**
     * Unlike the other texts, the getter reads presenter.pointShelfToCaptureText, not impl.
     */
    var pointShelfToCaptureText: String
        get() = presenter.pointShelfToCaptureText
        set(pointShelfToCaptureText) {
            presenter.pointShelfToCaptureText = pointShelfToCaptureText
            // Both copies are written, but the getter reads only the presenter's copy.
            impl.setPointShelfToCaptureText(pointShelfToCaptureText)
        }

    var shouldShowViewListButton: Boolean
        get() = impl.shouldShowViewListButton
        set(shouldShowViewListButton) {
            // Hiding sets the button to GONE right away, before updateButtons runs. Showing only
            // changes the flag and leaves visibility to updateButtons.
            if (presenter.shouldShowViewListButton != shouldShowViewListButton) {
                presenter.shouldShowViewListButton = shouldShowViewListButton
                if (!shouldShowViewListButton) {
                    (presenter.shelfControls as ShelfControlButtons).viewListButton.visibility = View.GONE
                }
                presenter.updateButtons()
            }
            // Written whether or not the presenter's value changed, like the other button flags.
            impl.shouldShowViewListButton = shouldShowViewListButton
        }

    var shouldShowNextButton: Boolean
        get() = impl.shouldShowNextButton
        set(shouldShowNextButton) {
            if (presenter.shouldShowNextButton != shouldShowNextButton) {
                // Same pattern as the view-list button: on a change, hiding sets GONE first and
                // then updateButtons runs.
                presenter.shouldShowNextButton = shouldShowNextButton
                if (!shouldShowNextButton) {
                    (presenter.shelfControls as ShelfControlButtons).nextButton.visibility = View.GONE
                }
                presenter.updateButtons()
            }
            impl.shouldShowNextButton = shouldShowNextButton
        }

    var shouldShowRedoButton: Boolean
        get() = impl.shouldShowRedoButton
        set(shouldShowRedoButton) {
            if (presenter.shouldShowRedoButton != shouldShowRedoButton) {
                // Same pattern again, for the redo button.
                presenter.shouldShowRedoButton = shouldShowRedoButton
                if (!shouldShowRedoButton) {
                    (presenter.shelfControls as ShelfControlButtons).redoButton.visibility = View.GONE
                }
                presenter.updateButtons()
            }
            impl.shouldShowRedoButton = shouldShowRedoButton
        }

    /**
     * Returns early when the value is unchanged, so augmentationManager.augmentations.refresh()
     * runs only on an actual change.
     */
    var shouldShowTrayIndicatorText: Boolean
        get() = impl.shouldShowTrayIndicatorText
        set(shouldShowTrayIndicatorText) {
            if (impl.shouldShowTrayIndicatorText == shouldShowTrayIndicatorText) {
                return
            }

            impl.shouldShowTrayIndicatorText = shouldShowTrayIndicatorText
            // requestHighlight checks this flag for tray items, so the refresh rebuilds highlights
            // that now appear or are now null.
            augmentationManager.augmentations.refresh()
        }

    var nextButtonText: String
        get() = impl.nextShelfButtonLabel
        set(nextButtonText) {
            (presenter.shelfControls as ShelfControlButtons).nextButtonText = nextButtonText
            // The cast before this line needs presenter.shelfControls to be a ShelfControlButtons
            // and throws a ClassCastException otherwise. The same holds for every setter here that
            // casts it.
            impl.nextShelfButtonLabel = nextButtonText
        }

    var redoButtonText: String
        get() = impl.redoShelfButtonLabel
        set(redoButtonText) {
            (presenter.shelfControls as ShelfControlButtons).redoButtonText = redoButtonText
            // The label goes to the shelf controls and to impl, and the getter reads impl.
            impl.redoShelfButtonLabel = redoButtonText
        }

    var viewListButtonText: String
        get() = impl.viewListButtonLabel
        set(viewListButtonText) {
            (presenter.shelfControls as ShelfControlButtons).viewListButtonText = viewListButtonText
            // Same pattern as nextButtonText, for the view-list label.
            impl.viewListButtonLabel = viewListButtonText
        }

    var redoShelfDialogTitleText: String
        get() = impl.redoShelfDialogTitleText
        set(redoShelfDialogTitleText) {
            presenter.redoShelfDialogTitleText = redoShelfDialogTitleText
            // Each redo dialog text goes to both the presenter and impl, and the getter reads
            // impl.
            impl.redoShelfDialogTitleText = redoShelfDialogTitleText
        }

    var redoShelfDialogDescriptionText: String
        get() = impl.redoShelfDialogDescriptionText
        set(redoShelfDialogDescriptionText) {
            presenter.redoShelfDialogDescriptionText = redoShelfDialogDescriptionText
            impl.redoShelfDialogDescriptionText = redoShelfDialogDescriptionText
        }

    var redoShelfDialogAcceptButtonText: String
        get() = impl.redoShelfDialogAcceptButtonText
        set(redoShelfDialogAcceptButtonText) {
            presenter.redoShelfDialogAcceptButtonText = redoShelfDialogAcceptButtonText
            impl.redoShelfDialogAcceptButtonText = redoShelfDialogAcceptButtonText
        }

    var redoShelfDialogCancelButtonText: String
        get() = impl.redoShelfDialogCancelButtonText
        set(redoShelfDialogCancelButtonText) {
            presenter.redoShelfDialogCancelButtonText = redoShelfDialogCancelButtonText
            impl.redoShelfDialogCancelButtonText = redoShelfDialogCancelButtonText
        }

    /**
     * Order matters: the view must be attached to parentView and hold contentLayout before
     * presenter.attach receives them.
     */
    init {
        // This holder sits between this view and dataCaptureView. With SizingMode.Fill, the camera
        // view fills it.
        val contentLayout = DataCaptureViewHolder(context, null, 0)
        contentLayout.sizingMode = SizingMode.Fill
        setBackgroundColor(Color.BLACK)
        // The camera from the constructor can be null and is passed to the context unchanged.
        dataCaptureContext.setFrameSource(defaultCamera)

        // Copies the flag from settings into impl, so the shouldShowInitialGuidance getter matches
        // settings from the start.
        impl.shouldShowInitialGuidance = settings.shouldShowInitialGuidance

        // Every new view puts a new emitter on barcodeSequence, built with the current sound and
        // haptic flags, in place of any earlier one.
        barcodeSequence.feedbackEmitter =
            BarcodeSequenceFeedbackEmitter(
                barcodeSequence,
                settings.soundEnabled,
                settings.hapticEnabled
            )
        (dataCaptureView.parent as? ViewGroup)?.removeView(dataCaptureView)
        // This view is added to the parent at full size before any child is added.
        // presenter.attach then gets a view that is already in the parent.
        parentView.addView(
            this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // dataCaptureView was removed from any earlier parent just above. Without that, addView
        // would fail because a child can have only one parent.
        contentLayout.addView(
            dataCaptureView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(
            contentLayout,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The listener is assigned before presenter.attach runs, so it is in place from attach on.
        presenter.listener = PresenterListener(this)
        presenter.attach(this, contentLayout)
        // The tray overlay and then the augmentation overlay are added to the same
        // DataCaptureView.
        dataCaptureView.addOverlay(overlay)
        dataCaptureView.addOverlay(augmentationManager.overlay())
        // Passing null turns off the zoom gesture on the camera view.
        dataCaptureView.setZoomGesture(null)
        // The torch, position and visibility updates run once here, and the torch setters repeat
        // only the torch update later.
        controls.updateTorchControl()
        controls.updateControlPositions()
        controls.updateControlVisibility()
    }

    @UiThread
    public fun onResume() {
        // Remember the IMU setting so that onPause can restore it.
        imuState.settingsMap["isImuEnabled"] = imuState.dataCaptureContext._impl().isImuEnabled()
        // IMU data is turned on for as long as the view is resumed. The earlier value has just
        // been stored.
        dataCaptureContext._setShouldUseImuData(true)
        barcodeSequence.feedbackEmitter?.resume()
        barcodeSequence.addInternalListener(sequenceListener)
        // The listener is added before the mode is set on the context, so it is in place before
        // the mode runs.
        dataCaptureContext.setMode(barcodeSequence.barcodeSequenceInternal)
        augmentationManager.start()
        // The sequence is reset last, after the mode is on the context and augmentations have
        // started, so each resume begins a fresh sequence.
        barcodeSequence.barcodeSequenceInternal.reset()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // Relays out first, then refreshes, so the refresh works on the new layout.
        presenter.updateLayout()
        presenter.refresh()
    }

    @UiThread
    public fun onPause() {
        // Sequencing stops before the listener and the mode are removed.
        barcodeSequence.barcodeSequenceInternal.stop()
        dataCaptureContext._setShouldUseImuData(false)
        barcodeSequence.feedbackEmitter?.pause(false)
        barcodeSequence.removeInternalListener(sequenceListener)
        dataCaptureContext.removeCurrentMode()
        augmentationManager.stop()
        // Restore the IMU setting remembered in onResume.
        (imuState.settingsMap["isImuEnabled"] as? Boolean)?.let {
            // If onResume never ran, the map has no Boolean for this key. The IMU flag then stays
            // false, as set above.
            imuState.dataCaptureContext._setShouldUseImuData(it)
        }
    }

    @UiThread
    public fun onDestroy() {
        // A null token removes every pending callback and message on the presenter's handler.
        presenter.handler.removeCallbacksAndMessages(null)
        // The guidance view's listener is cleared before the view is detached.
        presenter.initialGuidanceView.listener = null
        presenter.initialGuidanceView.removeFromSuperview()
        // Stops sequencing as onPause does, then releases the augmentation manager. After this the
        // view is not meant to be resumed.
        barcodeSequence.barcodeSequenceInternal.stop()
        augmentationManager.release()
    }

    @UiThread
    public fun reset() {
        // Resets only when barcodeSequence is bound to this view's context. Otherwise the call
        // does nothing.
        if (barcodeSequence.barcodeSequenceInternal.dataCaptureContext ==
            dataCaptureContext
        ) {
            barcodeSequence.barcodeSequenceInternal.reset()
        }
    }

    @UiThread
    public fun startSequencing() {
        // Example: if nativeState is already SEQUENCING, nothing happens. If it is null or any
        // other state, sequencing starts.
        if (nativeState == NativeBarcodeSequenceState.SEQUENCING) {
            return
        }
        barcodeSequence.barcodeSequenceInternal.startSequencing()
    }

    @UiThread
    public fun pauseSequencing() {
        // Pausing works only from SEQUENCING. A null state or any other state returns without a
        // call.
        if (nativeState != NativeBarcodeSequenceState.SEQUENCING) {
            return
        }
        barcodeSequence.barcodeSequenceInternal.pauseSequencing()
    }

    /**
     * The callback is called exactly once, with null or a highlight. The `when` is an exhaustive
     * expression, so CircleTrackedItem and HighlightColorSource are the only item kinds it handles.
     */
    internal fun requestHighlight(callback: (Any?) -> Unit, item: SequencedTrackedItem) {
        // Tray items give no highlight while tray text is hidden. shouldShowTrayIndicatorText
        // reads impl, which is why its setter refreshes the augmentations.
        if (item is HighlightColorSource && !shouldShowTrayIndicatorText) {
            callback(null)
        } else {
            val highlight = when (item) {
                is CircleTrackedItem -> CircleHighlight(item, HighlightIconType.ICON, item.trackedBarcode.barcode().data).also {
                    // The circle highlight shows the barcode data, and its style depends on
                    // settings and on the current isActive.
                    SequencedHighlightFactory.applyCircleHighlightStyle(settings, it, item, isActive)
                }
                is HighlightColorSource -> TagHighlight(context, item, SequencedHighlightFactory.tagText(settings, item)).also {
                    // The tag text and style come from settings, and isActive picks the style.
                    SequencedHighlightFactory.applyTagHighlightStyle(settings, it, isActive)
                }
            }
            callback(highlight)
        }
    }

    /**
     * Only CircleTrackedItem items get a popover; every other item gets null. The button texts are
     * read once, before the button is built.
     */
    internal fun requestAnnotation(item: SequencedTrackedItem, callback: (Any?) -> Unit) {
        // Reading the two texts into locals means both buttons of this popover use the texts as
        // they were at this call.
        if (item is CircleTrackedItem) {
            val removeBarcodeButtonText = removeBarcodeButtonText
            val addBarcodeButtonText = addBarcodeButtonText
            val listener = AnnotationListener(this)
            // A negative sequence index gives a single add (PLUS) button. Zero or above gives a
            // single remove (DELETE) button.
            val buttons = if (item.trackedBarcode.sequenceIndex() < 0) {
                // Add button: PLUS icon with the add text, both black.
                val button = PopoverAnnotationButton(
                    BelritraIconBuilder()
                        .withIcon(BelritraIconType.PLUS)
                        .withIconColor(Color.BLACK)
                        .build(),
                    addBarcodeButtonText
                )
                button.setTextColor(Color.BLACK)
                button.applyStyle()
                listOf(button)
            } else {
                // Remove button: DELETE icon with the remove text, both black.
                val button = PopoverAnnotationButton(
                    BelritraIconBuilder()
                        .withIcon(BelritraIconType.DELETE)
                        .withIconColor(Color.BLACK)
                        .build(),
                    removeBarcodeButtonText
                )
                button.setTextColor(Color.BLACK)
                button.applyStyle()
                listOf(button)
            }
            // The popover is tied to the item and titled with its barcode data.
            val annotation = PopoverAnnotation(item, buttons, item.trackedBarcode.barcode().data)
            // The popover opens when the highlight is tapped, and the popover itself is set as not
            // tappable.
            annotation.setTrigger(AnnotationTrigger.HIGHLIGHT_TAP)
            annotation.setTappable(false)
            annotation.setListener(listener)
            callback(annotation)
        } else {
            callback(null)
        }
    }

    internal fun onHighlightTap(track: SequencedTrackedItem) {
        // Only barcode items give feedback on a tap. Tray items are ignored.
        if (track is CircleTrackedItem) {
            barcodeSequence.feedbackEmitter?.emitFeedback()
        }
    }

    internal fun onSession(session: BarcodeSequenceSession) {
        // The session runnable is posted to the main thread, while the rest of this method runs on
        // the calling thread.
        runOnMainThread(SessionRunnable(this, session))
        // Each tray gets one HighlightColorSource per point, indexed within that tray. For example,
        // trays with 3 and 2 points give 5 items, indexed 0,1,2 and 0,1.
        val trayItems = session.trackedTrays.flatMap { tray ->
            tray.points().mapIndexed { index, point -> HighlightColorSource(tray, index, point) }
        }
        // Each sequenced barcode in the session becomes one circle item.
        val barcodeItems = session.sequencedTrackedBarcodes.values.map { CircleTrackedItem(it) }
        // Tray items come first, then barcode items, and the list is handed to the manager in one
        // call.
        augmentationManager.setTrackedItems(trayItems + barcodeItems)
        // isActive is read once, so the runnable gets a single value even if the field changes
        // later.
        val isActive = isActive
        val trays = session.trackedTrays
        // The tray overlay is updated on the main thread with that value and the session's trays.
        overlay.runOnMainThread(TrayIndicatorRunnable(overlay, isActive, trays))
    }
}
