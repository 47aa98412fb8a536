package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/**
 * The context that capture modes, frame sources and components run in.
 */
class DataCaptureContext internal constructor(private val impl: NativeDataCaptureContext) {

    @NativeImpl
    fun _impl(): NativeDataCaptureContext = impl

    companion object {
        /** Creates a context on the engine. */
        @JvmStatic
        fun create(): DataCaptureContext = DataCaptureContext(NativeDataCaptureContext.create())
    }
}
