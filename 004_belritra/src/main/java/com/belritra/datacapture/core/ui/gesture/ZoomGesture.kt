package com.belritra.datacapture.core.ui.gesture

import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture
import com.belritra.datacapture.tools.internal.sdk.NativeImpl

/** A gesture that zooms the camera of a DataCaptureView. */
interface ZoomGesture {
    @NativeImpl
    fun _zoomGestureImpl(): NativeZoomGesture

    fun addListener(listener: ZoomGestureListener)

    fun removeListener(listener: ZoomGestureListener)
}
