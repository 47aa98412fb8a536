package com.belritra.datacapture.core.common.feedback

/** A vibration of [duration] milliseconds. */
class Vibration internal constructor(val duration: Long) {
    companion object {
        @JvmStatic
        fun defaultVibration(): Vibration = Vibration(300)
    }
}
