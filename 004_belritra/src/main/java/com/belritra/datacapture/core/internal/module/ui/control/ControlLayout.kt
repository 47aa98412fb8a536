/*
 * Keeps a list of controls in a horizontal row and shows only the views of torch switch controls
 * as child views; other controls stay in the list only. Adding or removing a control updates both
 * the list and the children. The current frame source is stored so that torch views added later
 * get the same camera, and setFrameSource passes it to torch views already present.
 */
package com.belritra.datacapture.core.internal.module.ui.control

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.FrameSource
import com.belritra.datacapture.core.ui.control.Control
import com.belritra.datacapture.core.ui.control.TorchSwitchControl

class ControlLayout(context: Context) : LinearLayout(context) {

    private val controls = ArrayList<Control>()
    private var frameSource: FrameSource? = null

    init {
        orientation = LinearLayout.HORIZONTAL
    }

    /**
     * Returns the backing list itself rather than a copy, so later adds and removes show through
     * it.
     */
    val controlList: List<Control>
        get() = controls

    fun addControl(control: Control) {
        controls.add(control)
        if (control is TorchSwitchControl) {
            addTorchView(control)
        }
    }

    private fun addTorchView(control: TorchSwitchControl) {
        control.view.apply {
            layoutParams = torchButtonLayoutParams
            // A frame source that is not a Camera, or is null, gives the button a null camera.
            camera = frameSource as? Camera
        }.let {
            // Adding the same torch control twice makes addView throw, because its view already
            // has a parent.
            addView(it)
        }
    }

    fun removeControl(control: Control) {
        removeTorchView(control)
        controls.remove(control)
    }

    private fun removeTorchView(control: Control) {
        if (control is TorchSwitchControl) {
            removeView(control.view)
        }
    }

    /**
     * Torch views are removed before the list is cleared, since afterwards they could no longer be
     * found.
     */
    fun clearControls() {
        controls.forEach { control ->
            removeTorchView(control)
        }
        controls.clear()
    }

    fun setFrameSource(frameSource: FrameSource?) {
        // The source is kept even when it is not a Camera, and later torch views receive it
        // through addTorchView.
        this.frameSource = frameSource
        for (control in controls) {
            if (control is TorchSwitchControl) {
                val torchButton = control.view
                torchButton.camera = frameSource as? Camera
            }
        }
    }

    companion object {
        /**
         * A single shared instance that pins a view to the top-left corner of a RelativeLayout
         * parent with a 15 margin on both sides.
         */
        val topLeftLayoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            topMargin = pxFromDp(15)
            leftMargin = pxFromDp(15)
        }

        /**
         * Every torch view gets this one instance: a 40 by 40 square, centred, with a 15 right
         * margin.
         */
        private val torchButtonLayoutParams =
            LinearLayout.LayoutParams(pxFromDp(40), pxFromDp(40)).apply {
                gravity = Gravity.CENTER
                rightMargin = pxFromDp(15)
            }
    }
}
