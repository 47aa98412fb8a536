package com.belritra.datacapture.barcode.sequence.ui

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.internal.Aa
import com.belritra.datacapture.barcode.internal.Ba
import com.belritra.datacapture.barcode.internal.Ca
import com.belritra.datacapture.barcode.internal.Da
import com.belritra.datacapture.barcode.internal.Fb
import com.belritra.datacapture.barcode.internal.Ha
import com.belritra.datacapture.barcode.internal.Jo
import com.belritra.datacapture.barcode.internal.Ra
import com.belritra.datacapture.barcode.internal.Qj
import com.belritra.datacapture.barcode.internal.ec
import com.belritra.datacapture.barcode.internal.f
import com.belritra.datacapture.barcode.internal.gj
import com.belritra.datacapture.barcode.internal.ic
import com.belritra.datacapture.barcode.internal.ja
import com.belritra.datacapture.barcode.internal.jj
import com.belritra.datacapture.barcode.internal.ka
import com.belritra.datacapture.barcode.internal.lj
import com.belritra.datacapture.barcode.internal.q
import com.belritra.datacapture.barcode.internal.v
import com.belritra.datacapture.barcode.internal.ya
import com.belritra.datacapture.barcode.internal.za
import com.belritra.datacapture.barcode.internal.module.sequence.BarcodeSequenceFeedbackEmitter
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.barcode.internal.module.sequence.ui.NativeBarcodeSequenceView
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.CircleHighlight
import com.belritra.datacapture.barcode.internal.sdk.ui.InternalPropertyManager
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
 * Full-screen FrameLayout that adds itself to parentView during init and hosts a DataCaptureView.
 * Most properties are mirrored into impl, and some also into presenter, so their getters and
 * setters must be kept in step.
 */
@SuppressLint("ViewConstructor")
class BarcodeSequenceView private constructor(
    parentView: ViewGroup,
    internal val barcodeSequence: BarcodeSequence,
    internal val settings: BarcodeSequenceViewSettings,
    private val dataCaptureContext: DataCaptureContext,
    defaultCamera: Camera?,
    private val dataCaptureView: DataCaptureView,
    internal val presenter: Ra,
    internal val impl: NativeBarcodeSequenceView,
) : FrameLayout(parentView.context) {

    /**
     * A null cameraSettings falls back to the recommended settings. The view always creates a new
     * DataCaptureView rather than taking one from the caller.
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
        Ra(parentView.context, barcodeSequence, settings),
        NativeBarcodeSequenceView.create().also {
            // The default rotate-device text depends on the shelf sequencing orientation in the
            // mode's settings.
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

    /**
     * Volatile so that a write from another thread is seen by UI-thread reads in startSequencing
     * and pauseSequencing. It stays null until a state is reported.
     */
    @Volatile
    internal var nativeState: NativeBarcodeSequenceState? = null

    @Volatile
    internal var isActive: Boolean = false

    private val imuState = ec(dataCaptureContext)

    private val overlay = za(context, barcodeSequence, settings)

    internal val augmentationManager: v = q.a(
        context,
        Aa(this),
        Ba(this),
        Ca(this),
        Da(this)
    )

    private val sequenceListener = SequenceListener(this)
    private val controls = gj(impl, dataCaptureView)

    var uiListener: BarcodeSequenceViewUIListener? = null

    val _internalPropertyManager: InternalPropertyManager =
        InternalPropertyManagerImpl(this)

    /**
     * A null nativeState is reported as INITIALIZED.
     */
    val state: BarcodeSequenceState
        get() = nativeState?.let { BarcodeSequenceState._fromNativeEnum(it) }
            ?: BarcodeSequenceState.INITIALIZED

    val sequencedShelfModule: SequencedShelfModule?
        get() = presenter.l

    /**
     * The live emitter is updated as well as settings, so the change applies without rebuilding
     * it. This is skipped when feedbackEmitter is null.
     */
    var soundEnabled: Boolean
        get() = settings.soundEnabled
        set(isSoundEnabled) {
            settings.soundEnabled = isSoundEnabled
            barcodeSequence.feedbackEmitter?.c(isSoundEnabled)
        }

    var hapticEnabled: Boolean
        get() = settings.hapticEnabled
        set(isHapticEnabled) {
            settings.hapticEnabled = isHapticEnabled
            barcodeSequence.feedbackEmitter?.b(isHapticEnabled)
        }

    /**
     * The getter reads impl, so impl must be written even when the guidance is not on screen.
     */
    var shouldShowInitialGuidance: Boolean
        get() = impl.shouldShowInitialGuidance
        set(shouldShowInitialGuidance) {
            presenter.a.shouldShowInitialGuidance = shouldShowInitialGuidance
            // Hide the guidance if it is currently on screen.
            if (!shouldShowInitialGuidance && presenter.g.visibility == View.VISIBLE) {
                presenter.g.a()
            }
            impl.shouldShowInitialGuidance = shouldShowInitialGuidance
        }

    /**
     * This is only stored in settings; nothing is redrawn here.
     */
    var trayIndicatorLineColor: Int
        get() = settings.trayIndicatorLineColor
        set(trayIndicatorLineColor) {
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
            settings.trayIndicatorText = trayIndicatorText
        }

    var highlightBrush: Brush
        get() = settings.highlightBrush
        set(brush) {
            settings.highlightBrush = brush
        }

    var highlightTextColor: Int
        get() = settings.highlightTextColor
        set(value) {
            settings.highlightTextColor = value
        }

    /**
     * Presenter state and presenter.d() are touched only on a real change. impl is written every
     * time.
     */
    var shouldShowShutterButton: Boolean
        get() = impl.shouldShowShutterButton
        set(shouldShowShutterButton) {
            if (presenter.s != shouldShowShutterButton) {
                presenter.s = shouldShowShutterButton
                (presenter.c as ja).b(shouldShowShutterButton)
                presenter.d()
            }
            impl.shouldShowShutterButton = shouldShowShutterButton
        }

    /**
     * controls.j() is rerun after each change, as it is in init.
     */
    var shouldShowTorchControl: Boolean
        get() = controls.j.shouldShowTorchControl
        set(shouldShowTorchControl) {
            controls.j.shouldShowTorchControl = shouldShowTorchControl
            controls.j()
        }

    var torchControlPosition: Anchor
        get() = controls.j.torchControlPosition
        set(torchControlPosition) {
            controls.j.torchControlPosition = torchControlPosition
            controls.j()
        }

    var logoAnchor: Anchor
        get() = dataCaptureView.logoAnchor
        set(logoAnchor) {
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
            impl.removeBarcodeButtonText = removeBarcodeButtonText
        }

    var addBarcodeButtonText: String
        get() = impl.addBarcodeButtonText
        set(addBarcodeButtonText) {
            impl.addBarcodeButtonText = addBarcodeButtonText
        }

    /**
     * Texts go both to presenter.g and to impl, while the getter reads impl.
     */
    var initialGuidanceTitleText: String
        get() = impl.initialGuidanceTitleText
        set(initialGuidanceTitleText) {
            presenter.g.e = initialGuidanceTitleText
            impl.initialGuidanceTitleText = initialGuidanceTitleText
        }

    var initialGuidanceDescriptionText: String
        get() = impl.initialGuidanceDescriptionText
        set(initialGuidanceDescriptionText) {
            presenter.g.f = initialGuidanceDescriptionText
            impl.initialGuidanceDescriptionText = initialGuidanceDescriptionText
        }

    var initialGuidanceButtonText: String
        get() = impl.initialGuidanceButtonText
        set(initialGuidanceButtonText) {
            presenter.g.g = initialGuidanceButtonText
            impl.initialGuidanceButtonText = initialGuidanceButtonText
        }

    var rotateDeviceToCaptureText: String
        get() = impl.rotateDeviceToCaptureText
        set(rotateDeviceToCaptureText) {
            presenter.m = rotateDeviceToCaptureText
            impl.setRotateDeviceToCaptureText(rotateDeviceToCaptureText)
        }

    /**
     * Unlike the other texts, the getter reads presenter.n, not impl.
     */
    var pointShelfToCaptureText: String
        get() = presenter.n
        set(pointShelfToCaptureText) {
            presenter.n = pointShelfToCaptureText
            impl.setPointShelfToCaptureText(pointShelfToCaptureText)
        }

    /**
     * Hiding sets the button GONE directly. Showing sets no visibility here.
     */
    var shouldShowViewListButton: Boolean
        get() = impl.shouldShowViewListButton
        set(shouldShowViewListButton) {
            if (presenter.t != shouldShowViewListButton) {
                presenter.t = shouldShowViewListButton
                if (!shouldShowViewListButton) {
                    (presenter.c as ja).e.visibility = View.GONE
                }
                presenter.d()
            }
            impl.shouldShowViewListButton = shouldShowViewListButton
        }

    var shouldShowNextButton: Boolean
        get() = impl.shouldShowNextButton
        set(shouldShowNextButton) {
            if (presenter.u != shouldShowNextButton) {
                presenter.u = shouldShowNextButton
                if (!shouldShowNextButton) {
                    (presenter.c as ja).c.visibility = View.GONE
                }
                presenter.d()
            }
            impl.shouldShowNextButton = shouldShowNextButton
        }

    var shouldShowRedoButton: Boolean
        get() = impl.shouldShowRedoButton
        set(shouldShowRedoButton) {
            if (presenter.v != shouldShowRedoButton) {
                presenter.v = shouldShowRedoButton
                if (!shouldShowRedoButton) {
                    (presenter.c as ja).d.visibility = View.GONE
                }
                presenter.d()
            }
            impl.shouldShowRedoButton = shouldShowRedoButton
        }

    /**
     * Returns early when the value is unchanged, so augmentationManager.g.c() runs only on an
     * actual change.
     */
    var shouldShowTrayIndicatorText: Boolean
        get() = impl.shouldShowTrayIndicatorText
        set(shouldShowTrayIndicatorText) {
            if (impl.shouldShowTrayIndicatorText == shouldShowTrayIndicatorText) {
                return
            }

            impl.shouldShowTrayIndicatorText = shouldShowTrayIndicatorText
            augmentationManager.g.c()
        }

    /**
     * The label goes to the presenter's button state and to impl; the getter reads impl.
     */
    var nextButtonText: String
        get() = impl.nextShelfButtonLabel
        set(nextButtonText) {
            (presenter.c as ja).l = nextButtonText
            impl.nextShelfButtonLabel = nextButtonText
        }

    var redoButtonText: String
        get() = impl.redoShelfButtonLabel
        set(redoButtonText) {
            (presenter.c as ja).m = redoButtonText
            impl.redoShelfButtonLabel = redoButtonText
        }

    var viewListButtonText: String
        get() = impl.viewListButtonLabel
        set(viewListButtonText) {
            (presenter.c as ja).n = viewListButtonText
            impl.viewListButtonLabel = viewListButtonText
        }

    var redoShelfDialogTitleText: String
        get() = impl.redoShelfDialogTitleText
        set(redoShelfDialogTitleText) {
            presenter.o = redoShelfDialogTitleText
            impl.redoShelfDialogTitleText = redoShelfDialogTitleText
        }

    var redoShelfDialogDescriptionText: String
        get() = impl.redoShelfDialogDescriptionText
        set(redoShelfDialogDescriptionText) {
            presenter.p = redoShelfDialogDescriptionText
            impl.redoShelfDialogDescriptionText = redoShelfDialogDescriptionText
        }

    var redoShelfDialogAcceptButtonText: String
        get() = impl.redoShelfDialogAcceptButtonText
        set(redoShelfDialogAcceptButtonText) {
            presenter.q = redoShelfDialogAcceptButtonText
            impl.redoShelfDialogAcceptButtonText = redoShelfDialogAcceptButtonText
        }

    var redoShelfDialogCancelButtonText: String
        get() = impl.redoShelfDialogCancelButtonText
        set(redoShelfDialogCancelButtonText) {
            presenter.r = redoShelfDialogCancelButtonText
            impl.redoShelfDialogCancelButtonText = redoShelfDialogCancelButtonText
        }

    /**
     * Order matters: the view must be attached to parentView and hold contentLayout before
     * presenter.a receives them.
     */
    init {
        val contentLayout = ic(context, null, 0)
        contentLayout.a = Qj()
        // Black fills any area not covered by the camera preview.
        setBackgroundColor(Color.BLACK)
        // The frame source may be null if no default camera is available.
        dataCaptureContext.setFrameSource(defaultCamera)

        impl.shouldShowInitialGuidance = settings.shouldShowInitialGuidance

        // Replaces any emitter already on barcodeSequence with one built from this view's
        // settings.
        barcodeSequence.feedbackEmitter =
            BarcodeSequenceFeedbackEmitter(
                barcodeSequence,
                settings.soundEnabled,
                settings.hapticEnabled
            )
        (dataCaptureView.parent as? ViewGroup)?.removeView(dataCaptureView)
        // Android throws if a child that still has a parent is added, so dataCaptureView is first
        // removed from any previous parent.
        parentView.addView(
            this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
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
        // The listener is assigned before presenter.a runs, so it is in place from attach on.
        presenter.k = PresenterListener(this)
        presenter.a(this, contentLayout)
        dataCaptureView.addOverlay(overlay)
        dataCaptureView.addOverlay(augmentationManager.b())
        // Passing null turns off pinch-to-zoom on the capture view.
        dataCaptureView.setZoomGesture(null)
        controls.j()
        controls.k()
        controls.i()
    }

    /**
     * Pairs with onPause: the listener added and the mode set here are removed there.
     */
    @UiThread
    public fun onResume() {
        // Remember the IMU setting so that onPause can restore it.
        imuState.b["isImuEnabled"] = imuState.a._impl().isImuEnabled()
        // IMU data is forced on while the view is resumed, whatever the context had before.
        dataCaptureContext._setShouldUseImuData(true)
        barcodeSequence.feedbackEmitter?.b()
        barcodeSequence.addInternalListener(sequenceListener)
        dataCaptureContext.setMode(barcodeSequence.getBarcodeSequenceInternal())
        augmentationManager.start()
        barcodeSequence.getBarcodeSequenceInternal().h()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        presenter.c()
        presenter.f()
    }

    /**
     * Undoes onResume in roughly reverse order.
     */
    @UiThread
    public fun onPause() {
        barcodeSequence.getBarcodeSequenceInternal().k()
        // IMU is switched off first. It is then set back to the value saved in onResume, if one
        // was saved.
        dataCaptureContext._setShouldUseImuData(false)
        barcodeSequence.feedbackEmitter?.a(false)
        barcodeSequence.removeInternalListener(sequenceListener)
        dataCaptureContext.removeCurrentMode()
        augmentationManager.stop()
        // Restore the IMU setting remembered in onResume.
        (imuState.b["isImuEnabled"] as? Boolean)?.let {
            imuState.a._setShouldUseImuData(it)
        }
    }

    /**
     * A null token removes every pending callback and message from the presenter's handler, so
     * none fire after destroy.
     */
    @UiThread
    public fun onDestroy() {
        presenter.h.removeCallbacksAndMessages(null)
        // presenter.g.a is cleared before the guidance view is detached.
        presenter.g.a = null
        presenter.g.removeFromSuperview()
        barcodeSequence.getBarcodeSequenceInternal().k()
        augmentationManager.a()
    }

    /**
     * This does nothing when the mode is attached to a different DataCaptureContext than this
     * view's.
     */
    @UiThread
    public fun reset() {
        if (barcodeSequence.getBarcodeSequenceInternal().getDataCaptureContext() ==
            dataCaptureContext
        ) {
            barcodeSequence.getBarcodeSequenceInternal().h()
        }
    }

    @UiThread
    public fun startSequencing() {
        // Idempotent: a repeated start while already SEQUENCING is ignored.
        if (nativeState == NativeBarcodeSequenceState.SEQUENCING) {
            return
        }
        barcodeSequence.getBarcodeSequenceInternal().j()
    }

    @UiThread
    public fun pauseSequencing() {
        // A null or non-SEQUENCING state means there is nothing to pause.
        if (nativeState != NativeBarcodeSequenceState.SEQUENCING) {
            return
        }
        barcodeSequence.getBarcodeSequenceInternal().i()
    }

    /**
     * The callback is called exactly once, with null or a highlight. The `when` is an exhaustive
     * expression, so jj and lj are the only item kinds it handles.
     */
    internal fun requestHighlight(callback: (Any?) -> Unit, item: SequencedTrackedItem) {
        // Tray items get no highlight while the tray indicator text is hidden.
        if (item is lj && !shouldShowTrayIndicatorText) {
            callback(null)
        } else {
            val highlight = when (item) {
                is jj -> CircleHighlight(item, Fb.ICON, item.a.b().data).also {
                    ka.a(settings, it, item, isActive)
                }
                is lj -> Jo(context, item, ka.a(settings, item)).also {
                    ka.a(settings, it, isActive)
                }
            }
            callback(highlight)
        }
    }

    /**
     * Only jj items get a popover; every other item gets null. The button texts are read once,
     * before the button is built.
     */
    internal fun requestAnnotation(item: SequencedTrackedItem, callback: (Any?) -> Unit) {
        if (item is jj) {
            val removeBarcodeButtonText = removeBarcodeButtonText
            val addBarcodeButtonText = addBarcodeButtonText
            val listener = AnnotationListener(this)
            // A negative item.a.f() gives a single add (PLUS) button. Zero or above gives a single
            // remove (DELETE) button.
            val buttons = if (item.a.f() < 0) {
                val button = PopoverAnnotationButton(
                    BelritraIconBuilder()
                        .withIcon(BelritraIconType.PLUS)
                        .withIconColor(Color.BLACK)
                        .build(),
                    addBarcodeButtonText
                )
                button.a(Color.BLACK)
                button.e()
                listOf(button)
            } else {
                val button = PopoverAnnotationButton(
                    BelritraIconBuilder()
                        .withIcon(BelritraIconType.DELETE)
                        .withIconColor(Color.BLACK)
                        .build(),
                    removeBarcodeButtonText
                )
                button.a(Color.BLACK)
                button.e()
                listOf(button)
            }
            val annotation = PopoverAnnotation(item, buttons, item.a.b().data)
            annotation.a(f.HIGHLIGHT_TAP)
            annotation.a(false)
            annotation.a(listener)
            callback(annotation)
        } else {
            callback(null)
        }
    }

    /**
     * Only barcode items trigger feedback; tray taps do nothing.
     */
    internal fun onHighlightTap(track: SequencedTrackedItem) {
        if (track is jj) {
            barcodeSequence.feedbackEmitter?.a()
        }
    }

    /**
     * May be called off the main thread. UI work is posted via runOnMainThread, while the item
     * list is built on the calling thread.
     */
    internal fun onSession(session: BarcodeSequenceSession) {
        runOnMainThread(Ha(this, session))
        // Each tray gets one lj per point, indexed within that tray. For example, trays with 3 and
        // 2 points give 5 items, indexed 0,1,2 and 0,1.
        val trayItems = session.trackedTrays.flatMap { tray ->
            tray.c().mapIndexed { index, point -> lj(tray, index, point) }
        }
        val barcodeItems = session.sequencedTrackedBarcodes.values.map { jj(it) }
        // Tray items come before barcode items in the list.
        augmentationManager.a(trayItems + barcodeItems)
        // The volatile flag is read once, so the overlay gets the single value captured here.
        val isActive = isActive
        val trays = session.trackedTrays
        overlay.runOnMainThread(ya(overlay, isActive, trays))
    }
}
