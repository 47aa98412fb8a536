package com.belritra.datacapture.core.internal.sdk

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.json.JsonValue

/** Converts between the engine's types and the SDK's. */
object CoreNativeTypeFactory {

    @JvmStatic
    fun convert(context: NativeDataCaptureContext): DataCaptureContext = DataCaptureContext(context)

    @JvmStatic
    fun convert(json: NativeJsonValue): JsonValue = JsonValue(json)

    @JvmStatic
    fun convert(json: String): NativeJsonValue = NativeJsonValue.fromString(json)
}
