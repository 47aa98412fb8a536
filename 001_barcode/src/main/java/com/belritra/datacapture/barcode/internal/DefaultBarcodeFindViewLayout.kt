/*
 * Builds and owns the find screen's view tree: the capture preview and a RelativeLayout holding
 * the shutter and exit buttons sit inside a DataCaptureViewHolder, while the progress bar and
 * cards carousel are added directly to the parent BarcodeFindView. Each setter with custom logic
 * stores the new value and, only when it changed, hands an update object to runOnMainThread on the
 * view it affects. A BarcodeFindLayoutListener registered on the holder drives four positioners,
 * which read this layout's state through small getter objects. In this class, the holder is made
 * visible only by whichever of attachViews and applyPreviewResolution runs second, and only if the
 * listener reports ready.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.util.Rational
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.find.ui.BarcodeFindView
import com.belritra.datacapture.barcode.find.ui.BarcodeFindViewDefaults
import com.belritra.datacapture.barcode.find.ui.BarcodeFindViewSettings
import com.belritra.datacapture.barcode.find.ui.PreviewResolutionRatioHandler
import com.belritra.datacapture.barcode.internal.module.find.ui.BarcodeFindViewLayout
import com.belritra.datacapture.barcode.internal.module.find.ui.BarcodeFindViewPresenter
import com.belritra.datacapture.barcode.internal.module.find.ui.overlay.BarcodeFindBasicOverlay
import com.belritra.datacapture.barcode.internal.module.ui.shutterbutton.ShutterButtonView
import com.belritra.datacapture.barcode.internal.sdk.ui.IconButtonView
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.internal.sdk.extensions.runOnMainThread
import com.belritra.datacapture.core.internal.sdk.ui.cardscarousel.CardsCarouselView
import com.belritra.datacapture.core.ui.DataCaptureView

/**
 * cameraPreviewRatioHandler decides the holder's screen category in applyPreviewResolution;
 * dataCaptureView is both a child of the holder and the view whose queue requestLayout posts to.
 */
internal class DefaultBarcodeFindViewLayout(
    context: Context,
    settings: BarcodeFindViewSettings,
    val dataCaptureView: DataCaptureView,
    val cameraPreviewRatioHandler: PreviewResolutionRatioHandler
) : BarcodeFindViewLayout {

    val guidanceView: GuidanceView = GuidanceView(context)
    val shutterButtonView: ShutterButtonView = ShutterButtonView(context)
    val exitButtonView: IconButtonView = IconButtonView(context)
    val progressBarView: AnnotationAnchorView = AnnotationAnchorView(context)
    val cardsCarouselView: CardsCarouselView = CardsCarouselView(context)
    val dataCaptureViewHolder: DataCaptureViewHolder
    val layoutListener: BarcodeFindLayoutListener

    override var isShowingProgressBar: Boolean = false
        set(value) {
            // An unchanged value returns early, so no redundant update is queued; every setter
            // below that dispatches an update uses the same guard.
            if (field == value) {
                return
            }
            field = value
            progressBarView.runOnMainThread(ProgressBarVisibilityUpdate(this))
        }

    /**
     * Like shouldShowHints and isShowingZoomControl, this has no setter logic: assigning it
     * dispatches nothing, so the value only matters when something next reads it.
     */
    var isShowingTorchButton: Boolean = false

    override var isShowingCardsCarousel: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            cardsCarouselView.runOnMainThread(CardsCarouselVisibilityUpdate(this))
        }

    /**
     * Compared with String equality, so setting the same text again, or null twice, queues
     * nothing.
     */
    override var collapseButtonText: String? = BarcodeFindViewDefaults.getDefaultTextForCollapseCardsButton()
        set(value) {
            if (field == value) {
                return
            }
            field = value
            // The new value is passed into the update object, so the update carries the text as it
            // was when this setter ran.
            cardsCarouselView.runOnMainThread(CollapseButtonTextUpdate(this, value))
        }

    override var shouldShowGuidance: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            guidanceView.runOnMainThread(GuidanceVisibilityUpdate(this, value))
        }

    override var shouldShowHints: Boolean = true

    var isShowingZoomControl: Boolean = false

    override var shouldShowExitButton: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            exitButtonView.runOnMainThread(ExitButtonVisibilityUpdate(this))
        }

    override var shouldShowShutterButton: Boolean = true
        set(value) {
            if (field == value) {
                return
            }
            field = value
            shutterButtonView.runOnMainThread(ShutterButtonVisibilityUpdate(this))
        }

    override var torchControlPosition: Anchor = BarcodeFindViewDefaults.getDefaultTorchControlPosition()
        set(value) {
            // Compared by reference with ===, so an equal but distinct Anchor still queues an
            // update; only reassigning the same instance is skipped.
            if (field === value) {
                return
            }
            field = value
            dataCaptureView.runOnMainThread(TorchControlPositionUpdate(this))
        }

    override var shouldShowTorchButton: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            field = value
            dataCaptureView.runOnMainThread(TorchButtonVisibilityUpdate(this))
        }

    /**
     * Consumed by applyPendingLayout, which clears it before dispatching.
     */
    var isPendingLayout: Boolean = false

    /**
     * Resolved once against the construction context's theme, so this field does not follow a
     * later theme change.
     */
    val cardBackgroundColor: Int = context.resources.getColor(
        R.color.sc_barcode_find_card_background_color,
        context.theme
    )

    init {
        guidanceView.id = R.id.sc_find_guidance_view
        guidanceView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // Starts GONE, so it takes no layout space until a guidance update changes it.
        guidanceView.visibility = View.GONE

        shutterButtonView.id = R.id.sc_find_shutter_button_view

        exitButtonView.id = R.id.sc_find_exit_button_view
        exitButtonView.setIconResId(R.drawable.sc_ic_exit)

        // The exit button is centred inside its own FrameLayout wrapper, and the wrapper, not the
        // button, is what goes into the RelativeLayout.
        val exitButtonViewWrapper = FrameLayout(context).apply {
            id = R.id.sc_find_exit_button_wrapper_view
            addView(
                exitButtonView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
        }

        progressBarView.id = R.id.sc_find_progress_bar
        // With max and progress both 0 the bar starts empty; INVISIBLE rather than GONE keeps it
        // in layout while hidden.
        progressBarView.max = 0
        progressBarView.progress = 0
        progressBarView.visibility = View.INVISIBLE
        progressBarView.progressBarStartColor = settings.progressBarStartColor
        progressBarView.progressBarFinishColor = settings.progressBarFinishColor

        cardsCarouselView.id = R.id.sc_find_carousel_view
        // Starts INVISIBLE even though isShowingCardsCarousel starts true, because that setter
        // only dispatches when the value changes.
        cardsCarouselView.visibility = View.INVISIBLE
        cardsCarouselView.setUiListener(CardsCarouselUiListener(this))

        val innerViewsHolder = RelativeLayout(context).apply {
            addView(
                shutterButtonView,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // The shutter button is centred in the RelativeLayout.
                    addRule(RelativeLayout.CENTER_IN_PARENT)
                }
            )
            // The wrapper gets no layout rules, so it sits at the holder's top-left unless its
            // params are changed later.
            addView(
                exitButtonViewWrapper,
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            )
            // Lets the buttons draw outside the RelativeLayout's bounds.
            clipChildren = false
        }

        // The preview is added before innerViewsHolder, so with the default drawing order the
        // buttons draw on top of the camera image.
        dataCaptureViewHolder = DataCaptureViewHolder(context, null, 0).apply {
            addView(dataCaptureView)
            addView(innerViewsHolder)
            forcedScreenCategory = settings.forcedScreenCategory
            requestLayout()
            // made visible by the layout listener once it is ready
            visibility = View.INVISIBLE
        }

        // Each positioner gets this layout through a getter object rather than plain values, so it
        // can read the current flags whenever positions are updated.
        layoutListener = BarcodeFindLayoutListener(
            dataCaptureViewHolder,
            listOf(
                ZoomControlPositioner(
                    dataCaptureView,
                    DataCaptureViewMeasurementsGetter(dataCaptureViewHolder),
                    ProgressBarPropertyReference(this),
                    TorchButtonVisibilityGetter(this),
                    TorchButtonPositionGetter(this),
                    ZoomControlVisibilityGetter(this),
                    FinishButtonVisibilityGetter(this)
                ),
                ShutterButtonPositioner(
                    innerViewsHolder,
                    ViewHolderMeasurementsGetter(dataCaptureViewHolder),
                    ShutterButtonVisibilityGetter(this),
                    ExitButtonVisibilityGetter(this),
                    ProgressBarVisibilityChecker(this)
                ),
                ProgressBarPositioner(
                    progressBarView,
                    CardsCarouselVisibilityGetter(this),
                    CardsCarouselMeasurementsGetter(dataCaptureViewHolder)
                ),
                CardsCarouselPositioner(
                    cardsCarouselView,
                    CardsCarouselShouldShowGetter(this),
                    CardsCarouselMeasurementsProvider(dataCaptureViewHolder),
                    ProgressBarReferenceViewGetter(this)
                )
            )
        )
        // Registered last, once every view it positions has been configured.
        dataCaptureViewHolder.addListener(layoutListener)
    }

    /**
     * Posting defers updatePositions to a later main-thread message, whereas refreshLayout runs it
     * at once on the caller's thread.
     */
    override fun requestLayout() {
        dataCaptureView.post { requestLayoutUpdate(this) }
    }

    /**
     * These lambdas take the layout or presenter as a parameter instead of capturing an instance,
     * so one copy is shared by all layouts.
     */
    private companion object {
        private val requestLayoutUpdate = { layout: DefaultBarcodeFindViewLayout ->
            layout.layoutListener.updatePositions()
        }

        private val onShutterClicked = { presenter: BarcodeFindViewPresenter, _: View ->
            presenter.onShutterButtonClicked()
        }

        private val onExitClicked = { presenter: BarcodeFindViewPresenter, _: View ->
            presenter.onExitButtonClicked()
        }
    }

    fun applyPreviewResolution(videoWidth: Int, videoHeight: Int) {
        cameraPreviewRatioHandler.onResolutionChanged(videoWidth, videoHeight)
        // The 4:3 threshold belongs to the handler; when it reports close to 4:3 the holder gets a
        // fixed 4:3 category, and otherwise it falls back to DefaultScreenCategory.
        if (cameraPreviewRatioHandler.closeToFourByThree) {
            dataCaptureViewHolder.apply {
                screenCategory = RationalAspectRatio(Rational(4, 3))
                requestLayout()
            }
        } else {
            dataCaptureViewHolder.apply {
                screenCategory = DefaultScreenCategory
                requestLayout()
            }
        }
        // Only the first call passes this gate; later resolution changes just update the screen
        // category.
        if (!layoutListener.isResolutionApplied) {
            layoutListener.isResolutionApplied = true
            // If attachViews has already run and the listener is ready, show and position now;
            // otherwise attachViews does it later.
            if (layoutListener.isAttachedToParent && layoutListener.isReady) {
                layoutListener.holder.visibility = View.VISIBLE
                layoutListener.updatePositions()
            }
        }
    }

    /**
     * Each call replaces both click listeners, so binding a new presenter drops the old one.
     */
    override fun bindPresenter(presenter: BarcodeFindViewPresenter) {
        shutterButtonView.setOnClickListener { view -> onShutterClicked(presenter, view) }
        exitButtonView.setOnClickListener { view -> onExitClicked(presenter, view) }
    }

    override fun showGuidanceText(text: String) {
        // Text is silently dropped while guidance is disabled, but hideGuidance is not gated, so
        // it can still clear guidance that is already showing.
        if (!shouldShowGuidance) return
        guidanceView.runOnMainThread(ShowGuidanceTextUpdate(this, text))
    }

    override fun showGuidanceHint(text: String) {
        if (!shouldShowGuidance) return
        guidanceView.runOnMainThread(ShowGuidanceHintUpdate(this, text))
    }

    override fun hideGuidance() {
        guidanceView.runOnMainThread(HideGuidanceUpdate(this))
    }

    fun applyPendingLayout() {
        // Clearing the flag before dispatching means repeated calls queue only one
        // PendingLayoutUpdate.
        if (isPendingLayout) {
            isPendingLayout = false
            dataCaptureView.runOnMainThread(PendingLayoutUpdate(this))
        }
    }

    override fun attachViews(parent: BarcodeFindView, overlay: BarcodeFindBasicOverlay) {
        overlay.setGuidanceView(guidanceView)
        // The order of these calls sets the drawing order in the parent, so the carousel draws
        // above the progress bar, which draws above the holder.
        parent.addView(dataCaptureViewHolder)
        parent.addView(progressBarView)
        parent.addView(cardsCarouselView)
        // This mirrors the first-call gate in applyPreviewResolution, so whichever of the two runs
        // second shows the holder.
        if (!layoutListener.isAttachedToParent) {
            layoutListener.isAttachedToParent = true
            if (layoutListener.isResolutionApplied && layoutListener.isReady) {
                layoutListener.holder.visibility = View.VISIBLE
                layoutListener.updatePositions()
            }
        }
    }

    override fun refreshLayout() {
        // Runs immediately on the calling thread, unlike requestLayout.
        layoutListener.updatePositions()
    }
}
