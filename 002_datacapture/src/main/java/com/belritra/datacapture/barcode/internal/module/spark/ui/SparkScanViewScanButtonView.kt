/*
 * A RelativeLayout that fills its container and holds either a full scan button or a mini preview,
 * swapping one for the other. applyViewState drops the preview and builds or updates the button,
 * and rebuildMiniPreview does the reverse. Both children are aligned to the hand-mode side and
 * moved vertically by animateY, with positions taken from the touch listener and the state
 * manager. attachToContainer must run first, because both builders read the container's height.
 * Detaching clears the presenter, the uiSettings listener list and both children.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.SparkScanState
import com.belritra.datacapture.barcode.SparkScanViewDimens
import com.belritra.datacapture.barcode.SparkScanViewMiniPreviewLayout
import com.belritra.datacapture.barcode.SparkScanViewScanButton
import com.belritra.datacapture.barcode.SparkScanViewState
import com.belritra.datacapture.barcode.SparkScanViewUtils
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanViewCameraManager
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewHandMode
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewSettings

@SuppressLint("ViewConstructor")
internal class SparkScanViewScanButtonView(
    context: Context,
    private val scanButtonTouchListener: SparkScanViewScanButtonTouchListener,
    private val settings: SparkScanViewSettings,
    private val cameraManager: SparkScanViewCameraManager,
    private val stateManager: SparkScanStateManager,
    private val uiSettings: SparkScanViewUISettings
) : RelativeLayout(context) {
    /**
     * At most one of miniPreview and scanButtonView is kept: applyViewState clears the preview and
     * rebuildMiniPreview clears the button.
     */
    private var miniPreview: SparkScanViewMiniPreviewLayout? = null
    private var scanButtonView: SparkScanViewScanButton? = null
    /**
     * Handed to each child in its setup when the child is built, so a later setPresenter does not
     * reach children that already exist.
     */
    private var presenter: Callback? = null
    /**
     * Set by markLayoutPending; the next applyViewState posts its move and resets the flag.
     */
    private var layoutPending = false
    /**
     * While true, rebuildMiniPreview uses the stored position instead of converting the container
     * height; it is reset on detach and by markFirstLayout.
     */
    private var firstLayout = true
    /**
     * Assigned in attachToContainer; rebuildMiniPreview and applyViewState throw
     * UninitializedPropertyAccessException if called before it.
     */
    private lateinit var container: ViewGroup

    /**
     * Adds this view to the container at full size and registers a listener, so toggling any
     * button-visibility property recomputes the scan button's side, width and torch visibility.
     */
    fun attachToContainer(container: ViewGroup) {
        this.container = container

        val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        container.addView(this, params)

        // onDetachedFromWindow clears this whole list, which removes this listener.
        uiSettings.getPropertyChangeListeners().add { property ->
            if (
                property == "targetModeButtonVisible" ||
                property == "handModeButtonVisible" ||
                property == "scanningBehaviorButtonVisible" ||
                property == "hapticModeButtonVisible" ||
                property == "soundModeButtonVisible" ||
                property == "barcodeCountButtonVisible" ||
                property == "fastFindButtonVisible" ||
                property == "torchButtonVisible"
            ) {
                updateLayoutParams()
                updateScanButtonVisibility()
            }
        }
    }

    fun resetScanButton() {
        val view = scanButtonView ?: return
        view.reset()
    }

    /**
     * The torch shows when uiSettings allows it and either the camera has a torch or no camera is
     * set yet. For example, allowed with a null camera gives VISIBLE, and allowed with a camera
     * lacking a torch gives GONE. Without a scan button this does nothing.
     */
    fun updateScanButtonVisibility() {
        val view = scanButtonView ?: return
        view.setTorchButtonVisibility(
            if (uiSettings.isTorchButtonVisible() && (cameraManager.isTorchAvailable() || cameraManager.getCamera() == null)) {
                VISIBLE
            } else {
                GONE
            }
        )
    }

    /**
     * Layout params are recomputed even without a scan button, but updateLayoutParams then returns
     * early.
     */
    fun updateViewState(viewState: SparkScanViewState) {
        scanButtonView?.updateState(viewState)
        updateLayoutParams()
    }

    /**
     * Resetting firstLayout makes the first mini preview after reattaching use the stored position
     * again.
     */
    override fun onDetachedFromWindow() {
        presenter = null
        uiSettings.getPropertyChangeListeners().clear()
        scanButtonView?.release()
        scanButtonView?.removeAllViews()
        scanButtonView = null
        miniPreview?.release()
        miniPreview?.removeAllViews()
        miniPreview = null
        firstLayout = true
        removeAllViews()
        super.onDetachedFromWindow()
    }

    /**
     * Replaces the scan button with a mini preview sized by SparkScanViewDimens, aligns it to the
     * hand-mode side, and places it vertically without animation.
     */
    fun rebuildMiniPreview() {
        scanButtonView?.release()
        scanButtonView?.removeAllViews()
        scanButtonView = null
        removeAllViews()

        val handMode = stateManager.getHandMode()

        val miniPreview = SparkScanViewMiniPreviewLayout(context).apply {
            setup(scanButtonTouchListener, handMode, uiSettings, presenter)
        }

        this@SparkScanViewScanButtonView.miniPreview = miniPreview
        val params =
            LayoutParams(SparkScanViewDimens.getMiniPreviewWidth(), SparkScanViewDimens.getMiniPreviewHeight()).apply {
                width = SparkScanViewDimens.getMiniPreviewWidth()
                height = SparkScanViewDimens.getMiniPreviewHeight()
                height = SparkScanViewDimens.getMiniPreviewHeight()
            }

        if (handMode == SparkScanViewHandMode.LEFT) {
            params.addRule(ALIGN_PARENT_LEFT)
            params.removeRule(ALIGN_PARENT_RIGHT)
        } else {
            params.addRule(ALIGN_PARENT_RIGHT)
            params.removeRule(ALIGN_PARENT_LEFT)
        }

        addView(miniPreview, params)

        val containerHeight = container.height
        // The first build uses the stored position and clears firstLayout. Later builds convert
        // the container height, and fall back to the stored position while the container is
        // unmeasured (height 0 or less).
        val yPosition = when {
            firstLayout -> {
                firstLayout = false
                stateManager.getScanButtonPosition()
            }
            containerHeight <= 0 -> stateManager.getScanButtonPosition()
            else -> scanButtonTouchListener.positionToHeight(containerHeight)
        }

        animateY(miniPreview, yPosition, false)
    }

    /**
     * Only when the stored position is below zero and the new height is positive does this set the
     * position to half the height, for example h = 900 gives y = 450, and the mini preview jumps
     * there.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val y = (h / 2).toFloat()
        if (y > 0f && stateManager.getScanButtonPosition() < 0f) {
            scanButtonTouchListener.setPosition(y)
            animateY(miniPreview, y, false)
        }
    }

    /**
     * Drops any mini preview, then either builds and places a new scan button or updates the
     * existing one, and finally animates the button to the touch listener's current position.
     */
    fun applyViewState(viewState: SparkScanViewState) {
        miniPreview?.release()
        miniPreview?.removeAllViews()
        miniPreview = null

        if (scanButtonView == null) {
            removeAllViews()

            scanButtonView =
                SparkScanViewScanButton(context).apply {
                    setup(viewState, presenter, scanButtonTouchListener, settings, uiSettings, stateManager)
                }

            updateScanButtonVisibility()

            // Requires this view to be attached: a null parent fails the cast to ViewGroup.
            val containerWidth = parent.let { it as ViewGroup }.width
            val buttonWidth = computeScanButtonWidth(containerWidth)
            val params =
                LayoutParams(
                    buttonWidth,
                    SparkScanViewDimens.getScanButtonHeight()
                ).apply {
                    width = buttonWidth
                    height = SparkScanViewDimens.getScanButtonHeight()
                }

            when (stateManager.getHandMode()) {
                SparkScanViewHandMode.RIGHT -> {
                    params.removeRule(ALIGN_PARENT_LEFT)
                    params.addRule(ALIGN_PARENT_RIGHT)
                }
                SparkScanViewHandMode.LEFT -> {
                    params.removeRule(ALIGN_PARENT_RIGHT)
                    params.addRule(ALIGN_PARENT_LEFT)
                }
            }
            addView(scanButtonView, params)

            // The new button first jumps to the position converted from the container height, and
            // the animated move below then bounces it from there.
            animateY(
                scanButtonView,
                scanButtonTouchListener.heightToPosition(container.height),
                false
            )
        } else {
            scanButtonView?.updateState(viewState)
            updateLayoutParams()
        }

        // Moves over 600 ms to the position the touch listener holds, whether the button was just
        // built or only updated.
        val change = {
            animateScanButtonTo(scanButtonView, scanButtonTouchListener.getPosition())
        }

        // A pending layout pass must finish before the button can be moved.
        if (layoutPending) {
            // runTask only invokes the lambda, so posting just delays the move until after the
            // queued layout.
            post {
                runTask(change)
            }
            layoutPending = false
        } else {
            change()
        }
    }

    fun markLayoutPending() {
        layoutPending = true
    }

    fun markFirstLayout() {
        firstLayout = true
    }

    fun getScanButtonView(): SparkScanViewScanButton? {
        return scanButtonView
    }

    fun setPresenter(presenter: SparkScanViewPresenter?) {
        this.presenter = presenter
    }

    private fun animateScanButtonTo(scanButton: SparkScanViewScanButton?, y: Float) {
        animateY(scanButton, y, true)
    }

    /**
     * Edits the button's current params in place for side and width; the new values take effect at
     * the next layout pass.
     */
    private fun updateLayoutParams() {
        val params = scanButtonView?.layoutParams as? LayoutParams ?: return

        when (stateManager.getHandMode()) {
            SparkScanViewHandMode.RIGHT -> {
                params.removeRule(ALIGN_PARENT_LEFT)
                params.addRule(ALIGN_PARENT_RIGHT)
            }
            SparkScanViewHandMode.LEFT -> {
                params.removeRule(ALIGN_PARENT_RIGHT)
                params.addRule(ALIGN_PARENT_LEFT)
            }
        }

        val containerWidth = parent.let { it as ViewGroup }.width

        params.width = computeScanButtonWidth(containerWidth)
    }

    /**
     * In portrait the width is 80% of the container minus the torch space, capped at the maximum
     * width; in landscape it is half the container with the same cap. For example, in portrait a
     * container of 1000 with torch space 100 gives 800 − 100 = 700, then min(700, max).
     */
    private fun computeScanButtonWidth(containerWidth: Int): Int {
        val torchSpace = if (SparkScanViewUtils.isTorchButtonHidden(uiSettings)) 0 else SparkScanViewDimens.getTorchButtonSpace()
        return if (stateManager.isPortrait()) {
            val maxInPortrait = (containerWidth * 0.8f).toInt() - torchSpace
            minOf(maxInPortrait, SparkScanViewDimens.getMaxScanButtonWidth())
        } else {
            minOf(SparkScanViewDimens.getMaxScanButtonWidth(), containerWidth / 2)
        }
    }

    companion object {
        private fun runTask(task: () -> Unit) {
            task.invoke()
        }

        /**
         * Sets the layout's y with a bounce interpolator; animated false uses zero duration so it
         * jumps, and true takes 600 ms. A null layout is ignored.
         */
        private fun animateY(layout: RelativeLayout?, y: Float, animated: Boolean) {
            if (layout == null) return
            val duration = if (animated) 600L else 0L
            layout.animate()
                .y(y)
                .setInterpolator(BounceInterpolator())
                .setDuration(duration)
                .start()
        }
    }

    /**
     * The presenter passed to both children's setup has this type; setPresenter accepts a
     * SparkScanViewPresenter, so that type implements this interface.
     */
    interface Callback {
        fun onShow()
        fun onHide()
        fun onTargetModeToggled()
        fun onHandModeToggled()
        fun onStateEntered(state: SparkScanState)
        fun onStateExited(state: SparkScanState)
        fun onTorchToggled()
        fun onHapticToggled()
        fun onScanningBehaviorToggled()
        fun onFastFindToggled()
        fun onSoundToggled()
        fun onBarcodeCountToggled()
        fun onDismiss()
    }
}
