/*
 * Lets the user drag a view inside its parent and treats short touches as clicks. ACTION_DOWN
 * records the start time and the offset between the view and the finger. ACTION_MOVE moves the
 * view by that offset, kept inside the parent. ACTION_UP either performs a click or stores the
 * final position in stateManager.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.view.MotionEvent
import android.view.View

class FloatingViewTouchListener : View.OnTouchListener {

    var stateManager: BarcodeCountShutterButtonStateManager? = null
    private var dragOffsetX = 0f
    private var dragOffsetY = 0f
    private var touchDownTime: Long = 0
    private var lastX = stateManager?.floatingX ?: 0f
    private var lastY = stateManager?.floatingY ?: 0f

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        view ?: return false
        event ?: return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                val viewX: Float = view.x
                val viewY: Float = view.y
                // The drag starts from where the view stands now.
                lastX = viewX
                lastY = viewY
                // Adding this offset to later raw positions keeps the same spot under the finger:
                // with view.x 300 and rawX 340 the offset is -40, so a finger at 400 puts the view
                // at 360.
                dragOffsetX = viewX - event.rawX
                dragOffsetY = viewY - event.rawY
            }

            MotionEvent.ACTION_UP -> {
                // Tap versus drag is decided by press duration alone, not by distance moved, so a
                // quick drag still counts as a click and its position is not saved.
                if (System.currentTimeMillis() - touchDownTime < 200) {
                    // It's not a drag, it's a tap (perform click event)
                    view.performClick()
                } else {
                    // It's a drag, remember the last position
                    stateManager?.floatingX = lastX
                    stateManager?.floatingY = lastY
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // A position past the left edge snaps to 0, e.g. rawX 10 with offset -20 gives 0.
                lastX = if (event.rawX + dragOffsetX < 0) {
                    0f
                } else if (event.rawX + dragOffsetX + view.width > (view.parent as View).width) {
                    lastX
                } else {
                    event.rawX + dragOffsetX
                }
                lastY = if (event.rawY + dragOffsetY < 0) {
                    0f
                } else if (event.rawY + dragOffsetY + view.height > (view.parent as View).height) {
                    lastY
                } else {
                    event.rawY + dragOffsetY
                }
                view.x = lastX
                view.y = lastY
            }
        }
        // Returning true consumes every event, so this listener keeps getting the MOVE and UP
        // events that follow a DOWN.
        return true
    }
}
