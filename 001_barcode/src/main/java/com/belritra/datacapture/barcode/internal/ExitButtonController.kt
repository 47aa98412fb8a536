/*
 * Positions and wires the exit button inside a RelativeLayout container. The button is assigned
 * from outside through exitButton, and until then the content-description setter and
 * updateVisibility do nothing because every access is null-safe. Placement follows the container's
 * aspect ratio: wide containers put the button in the top-end corner, others in the bottom-end
 * corner.
 */
package com.belritra.datacapture.barcode.internal

import android.view.View
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.sdk.count.ui.BarcodeCountViewDefaults
import com.belritra.datacapture.core.internal.sdk.extensions.isWideAspectRatio

/**
 * Lays out and binds the exit button of the count view.
 */
internal class ExitButtonController(
    private val layoutHelper: LayoutHelper,
    container: RelativeLayout
) : ExitButtonHost {

    var tapListener: () -> Unit = DefaultExitAction.action

    private val exitButtonHolder = ShutterButtonBinder(container)
    var exitButton: ExitButton? = null

    private var showExitButton = BarcodeCountViewDefaults.shouldShowExitButton

    private val statusModeButtonContentDescription =
        BarcodeCountViewDefaults.statusModeButtonContentDescription

    fun setStatusModeButtonContentDescription(value: String) {
        exitButton?.contentDescription = value
    }

    override fun bindListeners() {
        // Call after exitButton is assigned; otherwise null is what the binder receives.
        exitButtonHolder.bind(ExitTapHandler(this), exitButton)
    }

    override fun updateVisibility() {
        // INVISIBLE rather than GONE, so a hidden button keeps its space in the RelativeLayout.
        exitButton?.visibility = if (showExitButton) View.VISIBLE else View.INVISIBLE
        if (showExitButton) {
            exitButton?.layoutParams = createLayoutParams()
        }
        exitButton?.layoutParams = createLayoutParams()
    }

    /**
     * Wide containers take the top margin from LayoutHelper.EXIT_TOP_MARGIN and the end margin
     * from layoutHelper.margin(); other containers take the end margin from
     * LayoutSizes.EXIT_END_MARGIN and the bottom margin from layoutHelper.margin().
     */
    private fun createLayoutParams(): RelativeLayout.LayoutParams {
        return if (exitButtonHolder.container.isWideAspectRatio) {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                topMargin = LayoutHelper.EXIT_TOP_MARGIN
                addRule(RelativeLayout.ALIGN_PARENT_END)
                marginEnd = layoutHelper.margin()
            }
        } else {
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.ALIGN_PARENT_END)
                marginEnd = LayoutSizes.EXIT_END_MARGIN
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                bottomMargin = layoutHelper.margin()
            }
        }
    }
}
