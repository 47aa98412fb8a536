package com.belritra.datacapture.barcode.internal

import android.view.View

/**
 * Runs the target's animation with the given value 350 ms after being invoked.
 */
internal class DelayedViewAction(
    private val target: DelayedAnimationTarget,
    private val value: Float,
    private val callback: () -> Unit
) : () -> Unit {

    /**
     * The target must be a View or the cast throws. The wait is a fixed 350 ms.
     */
    private fun scheduleDelayed() {
        (target as View).postDelayed(
            {
                runAnimation(target, value, callback)
            },
            350
        )
    }

    override fun invoke() {
        scheduleDelayed()
    }

    private companion object {
        private fun runAnimation(
            target: DelayedAnimationTarget,
            value: Float,
            callback: () -> Unit
        ) {
            target.animateTo(value, DelayedRunnable(target, callback))
        }
    }
}
