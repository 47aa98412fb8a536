package com.belritra.datacapture.core.capture.serialization

/** A helper that a deserializer builds its objects through. */
interface DataCaptureDeserializerHelper {
    /** Drops what the helper kept from the last deserialization. */
    fun clear()
}
