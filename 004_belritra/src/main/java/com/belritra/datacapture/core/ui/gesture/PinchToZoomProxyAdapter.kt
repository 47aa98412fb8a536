/*
 * Forwards every PinchToZoomProxy call straight to the wrapped native pinch-to-zoom handle.
 */
package com.belritra.datacapture.core.ui.gesture

import com.belritra.datacapture.core.internal.module.ui.NativePinchToZoom
import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class PinchToZoomProxyAdapter constructor(
    private val impl: NativePinchToZoom,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : PinchToZoomProxy {
    /**
     * Converted once at construction, so each _zoomGestureImpl call returns this same object
     * rather than calling asZoomGesture again.
     */
    private val zoomGesture: NativeZoomGesture = impl.asZoomGesture()

    override fun _impl(): NativePinchToZoom {
        return impl
    }

    override fun _zoomGestureImpl(): NativeZoomGesture {
        return zoomGesture
    }

    override fun triggerZoomIn() {
        impl.triggerZoomIn()
    }
    override fun triggerZoomOut() {
        impl.triggerZoomOut()
    }

    override fun toJson(): String {
        return impl.toJson()
    }

}
