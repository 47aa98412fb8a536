/*
 * Stores a span as milliseconds: seconds(1.5) stores 1500, and parts below a millisecond are
 * dropped.
 */
package com.belritra.internal.sdk.bar.time

/** A span of time. */
class TimeInterval private constructor(private val millis: Long) {

    fun asMillis(): Long = millis

    companion object {
        fun seconds(seconds: Double): TimeInterval = TimeInterval((seconds * 1000).toLong())
    }
}
