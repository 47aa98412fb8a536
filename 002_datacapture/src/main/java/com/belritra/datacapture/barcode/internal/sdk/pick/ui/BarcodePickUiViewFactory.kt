/*
 * Builds the shutter and exit buttons with RelativeLayout params chosen from the orientation at
 * creation time. In portrait the shutter sits bottom-centre with the exit button to its right, and
 * in landscape it sits right-centre with the exit button above it. The exit button's rules refer
 * to the shutter's shared id, so both must be added to the same RelativeLayout for those rules to
 * resolve. The params are not updated if the orientation later changes.
 */
package com.belritra.datacapture.barcode.internal.sdk.pick.ui

import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.internal.module.find.ui.ShutterButton
import com.belritra.datacapture.barcode.internal.module.ui.ExitButtonView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class BarcodePickUiViewFactory {

    fun createShutterButton(
        context: Context,
        onClick: () -> Unit = {}
    ): ShutterButton {
        return ShutterButton(context).apply {
            id = ID_SHUTTER_BUTTON
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Portrait example: 32 dp gap below the shutter. Landscape: the same 32 dp gap on
                // its right.
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    setMargins(0, 0, 0, SHUTTER_BUTTON_MARGIN)
                } else {
                    addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    addRule(RelativeLayout.CENTER_VERTICAL)
                    setMargins(0, 0, SHUTTER_BUTTON_MARGIN, 0)
                }
            }
            setOnClickListener { onClick() }
        }
    }

    fun createExitButton(
        context: Context,
        onClick: () -> Unit = {}
    ): ExitButtonView {
        return ExitButtonView(context).apply {
            // A fresh id on each call, unlike the shutter's shared one.
            id = View.generateViewId()
            // With the label hidden and the ripple level set, the button shows only the ripple
            // view.
            hideLabel()
            activateRipple()
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // RelativeLayout.LayoutParams has no gravity field, so this assigns the
                // ExitButtonView's own gravity. Aligning top and bottom to the shutter gives the
                // exit button the shutter's height.
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    gravity = Gravity.CENTER_VERTICAL
                    addRule(RelativeLayout.ALIGN_TOP, ID_SHUTTER_BUTTON)
                    addRule(RelativeLayout.ALIGN_BOTTOM, ID_SHUTTER_BUTTON)
                    addRule(RelativeLayout.RIGHT_OF, ID_SHUTTER_BUTTON)
                    // Puts a 64 dp gap between the shutter's right edge and the exit button.
                    setMargins(DISTANCE_BETWEEN_BUTTON, 0, 0, 0)
                } else {
                    // Again sets the ExitButtonView's gravity, and aligning left and right to the
                    // shutter gives the exit button the shutter's width.
                    gravity = Gravity.CENTER_HORIZONTAL
                    addRule(RelativeLayout.ALIGN_LEFT, ID_SHUTTER_BUTTON)
                    addRule(RelativeLayout.ALIGN_RIGHT, ID_SHUTTER_BUTTON)
                    addRule(RelativeLayout.ABOVE, ID_SHUTTER_BUTTON)
                    setMargins(0, 0, 0, DISTANCE_BETWEEN_BUTTON)
                }
            }
            setOnClickListener { onClick() }
        }
    }

    companion object {

        /**
         * These values are computed lazily on first use and then kept for the life of the class.
         */
        private val SHUTTER_BUTTON_MARGIN: Int by lazy { pxFromDp(32) }

        private val DISTANCE_BETWEEN_BUTTON: Int by lazy { pxFromDp(64) }

        /**
         * Generated once and reused for every shutter, so the exit button's rules match the
         * shutter from createShutterButton across factory instances.
         */
        private val ID_SHUTTER_BUTTON: Int by lazy { View.generateViewId() }
    }
}
