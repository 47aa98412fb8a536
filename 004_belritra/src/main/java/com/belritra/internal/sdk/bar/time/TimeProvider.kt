package com.belritra.internal.sdk.bar.time

/** The current time. */
interface TimeProvider {
    fun currentTimeMillis(): Long
}

/** The system clock. */
object SystemTimeProvider : TimeProvider {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
