/*
 * Defines the source of task ids and a lazily created counter shared by default.
 */
package com.belritra.internal.sdk.bar.https.belritra.client

import java.util.concurrent.atomic.AtomicInteger

interface TaskIdGenerator {
    val next: Int
}

internal val sharedGenerator: AtomicInteger by lazy {
    AtomicInteger()
}
