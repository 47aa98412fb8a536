/*
 * Wraps a byte array so that equality, hashing and printing go by its contents, letting equal
 * bytes act as one map key.
 */
package com.belritra.datacapture.core.internal.sdk.data

class KeyableByteArray(val bytes: ByteArray) {
    override fun equals(other: Any?): Boolean =
        this === other || (other is KeyableByteArray && bytes.contentEquals(other.bytes))

    override fun hashCode(): Int = bytes.contentHashCode()

    override fun toString(): String = bytes.contentToString()
}

fun ByteArray.toKeyable(): KeyableByteArray = KeyableByteArray(this)
