@file:JvmName("KeyableByteArrayKt")

package com.belritra.datacapture.core.internal.sdk.data

/**
 * Wraps without copying, so later writes to this array alter the key.
 */
fun ByteArray.toKeyable(): KeyableByteArray = KeyableByteArray(this)
