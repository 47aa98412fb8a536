package com.belritra.datacapture.core.capture

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/** A capture mode, which a data capture context runs on its frames. */
interface DataCaptureMode {
    @NativeImpl
    fun _dataCaptureModeImpl(): NativeDataCaptureMode

    /** Told by the context when the mode is set on it, or removed (null). */
    fun _setDataCaptureContext(dataCaptureContext: DataCaptureContext?)
}
