package com.belritra.datacapture.core.internal.module.ui.control

import android.content.Context
import android.widget.ImageView

/** An image view that tells a listener when it is pressed or released. */
open class PressableControlView(context: Context) : ImageView(context) {

    private var onPressedStateChanged: (() -> Unit)? = null

    fun setOnPressedStateChangedListener(listener: () -> Unit) {
        onPressedStateChanged = listener
    }

    fun isPressedState(): Boolean = isPressed

    override fun setPressed(pressed: Boolean) {
        val changed = pressed != isPressed
        super.setPressed(pressed)
        if (changed) onPressedStateChanged?.invoke()
    }
}
