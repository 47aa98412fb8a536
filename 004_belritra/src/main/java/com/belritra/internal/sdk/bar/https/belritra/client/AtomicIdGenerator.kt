/*
 * Hands out ids by incrementing a counter, the shared one unless another is given.
 */
package com.belritra.internal.sdk.bar.https.belritra.client

import java.util.concurrent.atomic.AtomicInteger

class AtomicIdGenerator(private val generator: AtomicInteger = sharedGenerator) : TaskIdGenerator {
    override val next: Int
        get() = generator.getAndIncrement()
}
