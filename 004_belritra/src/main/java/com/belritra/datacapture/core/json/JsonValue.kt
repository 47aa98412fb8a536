package com.belritra.datacapture.core.json

import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/** A JSON value of the engine; its string form is the JSON text. */
class JsonValue internal constructor(private val impl: NativeJsonValue) {

    @NativeImpl
    fun _impl(): NativeJsonValue = impl

    override fun toString(): String = impl.toString()
}
