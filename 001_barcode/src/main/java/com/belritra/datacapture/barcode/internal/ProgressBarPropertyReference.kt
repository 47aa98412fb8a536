/*
 * Reads and writes the host's shouldShowProgressBar flag through get and set calls.
 */
package com.belritra.datacapture.barcode.internal

class ProgressBarPropertyReference(
    private val target: ProgressBarHost
) {
    fun get(): Any {
        return target.shouldShowProgressBar
    }

    fun set(value: Boolean) {
        target.shouldShowProgressBar = value
    }
}
