/*
 * Image button that shows a camera's torch state and, on click, moves the camera's desired torch
 * state to the next value. Assigning camera moves the weak torch listener from the old camera to
 * the new one and shows the desired state at once. Torch callbacks and press changes then redraw
 * the image, using a bitmap the ImageProvider picks for the state and the pressed flag.
 */
package com.belritra.datacapture.core.internal.module.ui.control

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.ImageView
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.TorchListener
import com.belritra.datacapture.core.source.TorchState

@SuppressLint("ViewConstructor")
class TorchButton(context: Context, torchImageProvider: ImageProvider) :
    PressableControlView(context), TorchListener {

    interface ImageProvider {
        fun imageForState(torchState: TorchState, pressed: Boolean): Bitmap
    }

    private val imageProvider = torchImageProvider

    var camera: Camera? = null
        set(value) {
            // Detaching first stops the old camera from redrawing this view.
            field?._removeWeakTorchListener(this)
            field = value
            // With a null camera the image is left as it was.
            syncTorchState(field)
            field?._addWeakTorchListener(this)
        }

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        background = ColorDrawable(Color.TRANSPARENT)
        setPadding(0, 0, 0, 0)

        setOnClickListener { camera?.applyDesiredTorchState() }
        // Redraws from the desired state, not from the last state received in onTorchStateChanged.
        setOnPressedStateChangedListener { syncTorchState(camera) }
    }

    fun refreshTorchState() {
        syncTorchState(camera)
    }

    private fun syncTorchState(camera: Camera?) {
        if (camera == null) {
            return
        }
        showTorchImage(camera.desiredTorchState)
    }

    override fun onTorchStateChanged(state: TorchState) {
        showTorchImage(state)
    }

    private fun showTorchImage(state: TorchState) {
        // Torch callbacks may arrive on other threads, so drawing is posted to the main thread
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setImageBitmap(imageProvider.imageForState(state, isPressedState()))
        } else {
            post { setImageBitmap(imageProvider.imageForState(state, isPressedState())) }
        }
    }

    // Cycles the desired torch state on each click.
    private fun Camera.applyDesiredTorchState() {
        // For example, OFF becomes ON, and ON wraps back to AUTO.
        desiredTorchState = when (desiredTorchState) {
            TorchState.AUTO -> TorchState.OFF
            TorchState.OFF -> TorchState.ON
            TorchState.ON -> TorchState.AUTO
        }
    }
}
