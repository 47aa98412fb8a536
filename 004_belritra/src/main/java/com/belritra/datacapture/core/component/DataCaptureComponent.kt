package com.belritra.datacapture.core.component

import com.belritra.datacapture.core.internal.sdk.component.NativeDataCaptureComponent
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/** A component that runs in a data capture context. */
interface DataCaptureComponent {
    @NativeImpl
    fun _impl(): Any

    @NativeImpl
    fun _dataCaptureComponentImpl(): NativeDataCaptureComponent
}
