/*
 * Gives the shutter button's view its floating drag listener on attach to a window and clears it
 * on detach. The button's mode is read at each call, and the listener is only set or cleared while
 * that mode is FLOATING.
 */
package com.belritra.datacapture.barcode.internal.sdk.count.ui

import android.view.View

class FloatingModeAttachStateListener internal constructor(
    private val shutterButton: ShutterButton
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        if (shutterButton.mode == ShutterButton.Companion.Mode.FLOATING) {
            view.setOnTouchListener(shutterButton.floatingTouchListener)
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        if (shutterButton.mode == ShutterButton.Companion.Mode.FLOATING) {
            view.setOnTouchListener(null)
        }
    }
}
