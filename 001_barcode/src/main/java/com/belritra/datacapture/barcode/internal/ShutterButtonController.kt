/*
 * Builds a fixed shutter button and a floating one, keeps them in fields, and forwards their taps
 * to tapListener with a flag saying which one was pressed. The buttons must be created first,
 * because the content-description setters, bindListeners and updateVisibility act only on the
 * stored fields. updateVisibility shows or hides both buttons, re-applies initialState and then
 * defers refreshLayout. refreshLayout places the floating button through a lazily built state
 * manager and lays out the fixed one again for the current aspect ratio.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.module.count.ui.BarcodeCountShutterButtonStateManager
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults
import com.belritra.datacapture.barcode.internal.sdk.count.ui.ShutterButton
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio
import com.belritra.datacapture.core.internal.sdk.utils.getSize
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/**
 * Creates, lays out and binds the shutter button and the floating shutter button.
 */
internal class ShutterButtonController(
    layoutHelper: LayoutHelper,
    shutterButtonContainer: RelativeLayout,
    private val floatingShutterButtonContainer: FrameLayout,
) : ShutterButtonHost {

    private var showShutterButton = BarcodeCountViewDefaults.shouldShowShutterButton
    private var showFloatingShutterButton = BarcodeCountViewDefaults.shouldShowFloatingShutterButton

    private val shutterButtonContentDescription = BarcodeCountViewDefaults.shutterButtonContentDescription
    private val floatingShutterButtonContentDescription =
        BarcodeCountViewDefaults.floatingShutterButtonContentDescription

    private val shutterButtonStyle = ShutterButton.Style.LIGHT

    private val shutterButtonHolder = ShutterButtonBinder(shutterButtonContainer)
    private val floatingButtonHolder = ShutterButtonBinder(floatingShutterButtonContainer)
    private var shutterButton: ShutterButton? = null
    private var floatingShutterButton: ShutterButton? = null

    /**
     * Built on first access, which happens in refreshLayout; if it is null, the floating button
     * keeps the top-end position from its frame params.
     */
    private val shutterButtonStateManager: BarcodeCountShutterButtonStateManager? by lazy(StateManagerFactory(this))

    /**
     * When non-null, it is passed to applyEnabledState on every updateVisibility call.
     */
    var initialState: Boolean? = null

    private var isTapPending: Boolean = false
    var tapListener: (isFloating: Boolean) -> Unit = NoOpCallback.callback

    fun createShutterButton(context: Context): ShutterButton =
        ShutterButton.create(
            context,
            80,
            140,
            ShutterButton.Companion.Mode.FIXED
        ).apply {
            id = 100
            // Starts hidden; updateVisibility decides whether it appears.
            setVisible(false)
            layoutParams = createShutterButtonLayoutParams()
            setOnClickListener { onShutterButtonTapped(it) }
            contentDescription = BarcodeCountViewDefaults.shutterButtonContentDescription
        }.also {
            shutterButton = it
        }

    fun createFloatingShutterButton(context: Context): ShutterButton =
        ShutterButton.create(
            context,
            56,
            112,
            ShutterButton.Companion.Mode.FLOATING
        ).apply {
            // Pinned to the container's top-end corner until refreshLayout moves it to the state
            // manager's initial x and y.
            layoutParams = FrameLayout.LayoutParams(
                FLOATING_BUTTON_SIZE,
                FLOATING_BUTTON_SIZE,
                Gravity.TOP or Gravity.END
            )
            setVisible(false)
            setOnClickListener { onFloatingShutterButtonTapped(it) }
            contentDescription = BarcodeCountViewDefaults.floatingShutterButtonContentDescription
        }.also {
            floatingShutterButton = it
        }

    fun setShutterButtonContentDescription(value: String) {
        shutterButton?.contentDescription = value
    }

    fun setFloatingShutterButtonContentDescription(value: String) {
        floatingShutterButton?.contentDescription = value
    }

    private fun onShutterButtonTapped(@Suppress("UNUSED_PARAMETER") view: View) {
        // The pending-tap flag is cleared before the listener runs; the listener receives false
        // for the fixed button and true for the floating one.
        isTapPending = false
        tapListener(false)
    }

    private fun onFloatingShutterButtonTapped(@Suppress("UNUSED_PARAMETER") view: View) {
        isTapPending = false
        tapListener(true)
    }

    override fun bindListeners() {
        shutterButtonHolder.bind(ShutterTapHandler(this), shutterButton)
        floatingButtonHolder.bind(FloatingShutterTapHandler(this), floatingShutterButton)
    }

    override fun updateVisibility() {
        shutterButton?.setVisible(showShutterButton)
        floatingShutterButton?.setVisible(showFloatingShutterButton)
        initialState?.let { applyEnabledState(it) }
        // Posting queues refreshLayout on the container's UI-thread queue instead of running it
        // inline, so the size is read after this call returns.
        floatingShutterButtonContainer.post(::refreshLayout)
    }

    private fun refreshLayout() {
        floatingShutterButton?.let { button ->
            if (showFloatingShutterButton) {
                // The container size is converted with toInt, which drops any fraction before the
                // size reaches the state manager.
                floatingShutterButtonContainer.getSize()?.let { size ->
                    shutterButtonStateManager?.setSize(Size(size.width.toInt(), size.height.toInt()))
                }
                shutterButtonStateManager?.let { stateManager ->
                    button.run {
                        setStateManager(stateManager)
                        // The position is read after setSize and setStateManager, so the manager
                        // already holds the container size when it is asked.
                        x = stateManager.getInitialX()
                        y = stateManager.getInitialY()
                    }
                }
            }
        }
        // Runs whether or not the floating button exists, applying the fixed button's params again
        // in case the container's aspect ratio has changed since the button was created.
        shutterButton?.run { layoutParams = createShutterButtonLayoutParams() }
    }

    private fun createShutterButtonLayoutParams(): RelativeLayout.LayoutParams {
        // Wide containers center the button vertically against the end edge, while others center
        // it horizontally along the bottom; both use SHUTTER_MARGIN from that edge.
        return if (shutterButtonHolder.container.isWideAspectRatio) {
            RelativeLayout.LayoutParams(
                LayoutSizes.SHUTTER_BUTTON_SIZE,
                LayoutSizes.SHUTTER_BUTTON_SIZE
            ).apply {
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                marginEnd = LayoutHelper.SHUTTER_MARGIN
            }
        } else {
            RelativeLayout.LayoutParams(
                LayoutSizes.SHUTTER_BUTTON_SIZE,
                LayoutSizes.SHUTTER_BUTTON_SIZE
            ).apply {
                addRule(RelativeLayout.CENTER_HORIZONTAL)
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = LayoutHelper.SHUTTER_MARGIN
            }
        }
    }

    companion object {
        /**
         * Converted from dp to pixels once, when the companion object initializes, and used as
         * both the width and the height of the floating button's frame params.
         */
        val FLOATING_BUTTON_SIZE = 112.pxFromDp()
    }
}
