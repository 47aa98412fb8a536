/*
 * Hosts the floating scan trigger button in a full-size overlay layout, swapping between a
 * collapsed and an expanded child view and placing whichever is shown. The image and the four
 * colours live in fields here: setters push changes into existing children, and each child
 * receives the current values when it is built, so settings survive a rebuild. Placement goes
 * through positionView, where a position stored in the state manager (converted by the touch
 * listener) wins over a default computed from the container size and device orientation.
 * attachToContainer must run before anything that positions a view, because it alone sets the
 * container field.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.module.spark.data.SparkScanStateManager
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanUiValues
import com.belritra.datacapture.barcode.spark.capture.SparkScanViewDefaults
import com.belritra.datacapture.barcode.spark.ui.SparkScanViewState
import com.belritra.datacapture.core.common.geometry.Point
import com.belritra.datacapture.core.internal.sdk.extensions.getCorrectedViewSize
import com.belritra.datacapture.core.ui.orientation.DeviceOrientation

@SuppressLint("ViewConstructor")
internal class SparkScanViewScanButtonView(
    context: Context,
    private val touchListener: SparkScanViewScanButtonTouchListener,
    private val stateManager: SparkScanStateManager,
) : RelativeLayout(context) {

    init {
        // Lets the child buttons draw outside this layout's bounds instead of being clipped to it.
        clipChildren = false
    }

    companion object {
        @JvmField
        var instanceCount: Int = 0
        private val horizontalMargin by lazy { SparkScanUiValues.buttonSideMargin.value.toFloat() }
        private val bottomMargin by lazy { SparkScanUiValues.buttonBottomMargin.value.toFloat() }
    }

    private var triggerButtonImage: Bitmap? = null
    private var animationColor: Int? = null
    private var expandedColor: Int? = null
    private var tintColor: Int? = null
    private var collapsedColor: Int? = null

    private var collapsedButtonView: SparkScanCollapsedButtonView? = null
    private var expandedButtonView: SparkScanExpandedButtonView? = null
    private var buttonListener: SparkScanButtonListener? = null
    private lateinit var container: ViewGroup

    /**
     * This block must stay below the property declarations: initializers run in source order, so
     * placed earlier, the `= null` initializers would wipe the defaults set here. No child views
     * exist yet, so the setters only fill the fields.
     */
    init {
        setTriggerButtonImage(SparkScanViewDefaults.getDefaultTriggerButtonImage())
        setAnimationColor(SparkScanViewDefaults.getDefaultTriggerButtonAnimationColor())
        setExpandedColor(SparkScanViewDefaults.getDefaultTriggerButtonExpandedColor())
        setTintColor(SparkScanViewDefaults.getDefaultTriggerButtonTintColor())
        setCollapsedColor(SparkScanViewDefaults.getDefaultTriggerButtonCollapsedColor())
        SparkScanViewDefaults.getDefaultTriggerButtonVisible()
    }

    fun getTriggerButtonImage() = triggerButtonImage

    fun setTriggerButtonImage(image: Bitmap?) {
        // The equality check makes repeated calls with the same value a no-op. A null image is
        // stored and forwarded like any other value.
        if (triggerButtonImage != image) {
            triggerButtonImage = image
            collapsedButtonView?.setTriggerButtonImage(image)
            expandedButtonView?.setTriggerButtonImage(image)
        }
    }

    fun getAnimationColor() = animationColor

    fun setAnimationColor(animation: Int?) {
        if (animationColor != animation) {
            animationColor = animation
            // The expanded view re-applies its current state so the new colour shows at once; when
            // no expanded view exists, the field alone is updated and is used when one is built.
            expandedButtonView?.apply {
                animationColor = animation
                updateState(this.state)
            }
        }
    }

    fun getExpandedColor() = expandedColor

    fun setExpandedColor(expanded: Int?) {
        if (expandedColor != expanded) {
            expandedColor = expanded
            expandedButtonView?.apply {
                expandedColor = expanded
                updateState(this.state)
            }
        }
    }

    fun getTintColor() = tintColor

    fun setTintColor(tint: Int?) {
        if (tintColor != tint) {
            tintColor = tint
            // The collapsed view only needs its tint refreshed, while the expanded view redraws
            // through its current state.
            collapsedButtonView?.apply {
                tintColor = tint
                refreshTint()
            }
            expandedButtonView?.apply {
                tintColor = tint
                updateState(this.state)
            }
        }
    }

    fun getCollapsedColor() = collapsedColor

    fun setCollapsedColor(collapsed: Int?) {
        if (collapsedColor != collapsed) {
            collapsedColor = collapsed
            collapsedButtonView?.apply {
                collapsedColor = collapsed
                // The colour is re-applied in its inactive form here, whatever the view's current
                // active flag is.
                refreshColor(isActive = false)
            }
        }
    }

    fun attachToContainer(container: ViewGroup) {
        // A view that already has a parent is left where it is, so a second call keeps the first
        // container.
        if (parent != null) return
        this.container = container
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT,
        )
        params.width = LayoutParams.MATCH_PARENT
        params.height = LayoutParams.MATCH_PARENT
        container.addView(this, params)
    }

    fun setButtonListener(listener: SparkScanButtonListener?) {
        // Only stored here: child views already built keep the listener they received at
        // construction.
        buttonListener = listener
    }

    fun resetAnimation() {
        expandedButtonView?.animator?.reset()
    }

    fun updateState(state: SparkScanViewState) {
        expandedButtonView?.updateState(state)
    }

    /**
     * Drops both child views and this layout's own children; a later show call builds them again
     * from the stored fields.
     */
    fun removeViews() {
        buttonListener = null
        expandedButtonView?.apply {
            removeAllViews()
            expandedButtonView = null
        }
        collapsedButtonView?.apply {
            removeAllViews()
            collapsedButtonView = null
        }
        removeAllViews()
    }

    /**
     * Every call discards the expanded view and builds a fresh collapsed view, so any state held
     * in the old collapsed view is lost.
     */
    fun showCollapsedButton() {
        expandedButtonView?.apply {
            removeAllViews()
            expandedButtonView = null
        }
        removeAllViews()

        collapsedButtonView = SparkScanCollapsedButtonView(
            context,
            triggerButtonImage,
            collapsedColor,
            tintColor,
            touchListener,
            buttonListener,
        )

        val collapsedParams = LayoutParams(
            SparkScanUiValues.collapsedButtonWidth.value.toInt(),
            SparkScanUiValues.collapsedButtonHeight.value.toInt(),
        )
        collapsedParams.width = SparkScanUiValues.collapsedButtonWidth.value.toInt()
        collapsedParams.height = SparkScanUiValues.collapsedButtonHeight.value.toInt()

        collapsedParams.height = SparkScanUiValues.collapsedButtonHeight.value.toInt()

        addView(collapsedButtonView, collapsedParams)

        positionView(collapsedButtonView)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // The default position of the collapsed button is computed here; a negative coordinate
        // means the layout is too small for the button, and nothing is updated.
        val position = computeButtonPosition(Size(w, h), true)
        val x = position.x
        val y = position.y
        if (y < 0 || x < 0) return

        // No stored position yet: seed the touch listener with the default one.
        if (stateManager.buttonY() < 0 || stateManager.buttonX() < 0) {
            // The y value goes to setPressedAlpha and the x value to setCornerRadius.
            touchListener.setPressedAlpha(y)
            touchListener.setCornerRadius(x)
        }

        // Repositions after every size change so the button follows the new layout; a null
        // collapsed view makes this a no-op.
        positionView(collapsedButtonView)
    }

    fun showExpandedButton(viewState: SparkScanViewState) {
        // INVISIBLE keeps the collapsed view attached and measured, so it can be shown again
        // without being rebuilt.
        collapsedButtonView?.visibility = View.INVISIBLE

        // The expanded view is created only once; later calls just forward the new state to it.
        if (expandedButtonView == null) {
            expandedButtonView = SparkScanExpandedButtonView(
                context,
                triggerButtonImage,
                expandedColor,
                tintColor,
                animationColor,
                touchListener,
                viewState,
                buttonListener,
            )

            val expandedParams = LayoutParams(
                SparkScanUiValues.expandedButtonWidth.value.toInt(),
                SparkScanUiValues.expandedButtonHeight.value.toInt(),
            )
            expandedParams.width = SparkScanUiValues.expandedButtonWidth.value.toInt()
            expandedParams.height = SparkScanUiValues.expandedButtonHeight.value.toInt()

            addView(expandedButtonView, expandedParams)

            positionView(expandedButtonView)
        } else {
            updateState(viewState)
        }
    }

    fun restoreExpandedButton() {
        // The animation is started before repositioning; a missing expanded view only skips the
        // positioning.
        touchListener.startAnimation()

        positionView(expandedButtonView)
    }

    fun setActive(active: Boolean) {
        collapsedButtonView?.setActive(active)
        expandedButtonView?.apply {
            isActive = active
            // Only the expanded view's inner button gets the active elevation, and it drops to 0
            // when inactive.
            val elevation = if (active) SparkScanUiValues.activeElevation.value else 0f
            button.elevation = elevation
        }
    }

    // Default placement: centred on a point near the bottom side corner, kept within the outer third of the container.
    private fun computeButtonPosition(size: Size, isCollapsed: Boolean): Point {
        val width = if (isCollapsed) {
            SparkScanUiValues.collapsedButtonWidth.value
        } else {
            SparkScanUiValues.expandedButtonAreaWidth.value
        }.toInt()
        val height = if (isCollapsed) {
            SparkScanUiValues.collapsedButtonHeight.value
        } else {
            SparkScanUiValues.expandedButtonHeight.value
        }.toInt()

        // Example: with a height of 1800 and a bottom margin of 100, h = max(1200, 1700) = 1700; a
        // collapsed height of 60 then gives y = 1670.
        val h = (size.height * 2 / 3f).coerceAtLeast(size.height - bottomMargin)
        // In LANDSCAPE_RIGHT the centre sits at most one horizontal margin from the left edge; in
        // every other orientation it sits at least two thirds across, within one margin of the
        // right edge.
        val w = when (stateManager.deviceOrientation()) {
            DeviceOrientation.LANDSCAPE_RIGHT -> (size.width / 3f).coerceAtMost(horizontalMargin)
            else -> (size.width * 2 / 3f).coerceAtLeast(size.width - horizontalMargin)
        }

        val x = w - (width / 2f)
        val y = h - (height / 2f)
        return Point(x, y)
    }

    private fun positionView(view: View?) {
        val nonNullView = view ?: return

        // Before layout the container size can be zero, and then the view is left where it is.
        val size = container.getCorrectedViewSize(stateManager.viewSizeCorrection())
        val height = size.height
        val width = size.width

        if (width <= 0 || height <= 0) return

        val position = when {
            (stateManager.buttonX() > 0 && stateManager.buttonY() > 0) || stateManager.isButtonRepositioned() -> {
                when (nonNullView) {
                    is SparkScanExpandedButtonView -> touchListener.toLocalPoint(stateManager.buttonX(), stateManager.buttonY())
                    else -> touchListener.toScreenPoint(stateManager.buttonX(), stateManager.buttonY())
                }
            }

            else -> {
                computeButtonPosition(size, nonNullView is SparkScanCollapsedButtonView)
            }
        }

        // Cancelling any running property animation stops it from moving the view away from the
        // position set next.
        nonNullView.animate().cancel()
        nonNullView.x = position.x
        nonNullView.y = position.y
    }
}
