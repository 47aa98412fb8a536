/*
 * Declares the SDK-side face of a native pinch-to-zoom object for the proxy adapter: each function
 * is bound to the native member named in its annotation, and the two accessors return the native
 * objects behind it.
 */
package com.belritra.datacapture.core.ui.gesture

import com.belritra.datacapture.core.internal.module.ui.NativePinchToZoom
import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@ProxyAdapter(NativePinchToZoom::class)
interface PinchToZoomProxy {
    @NativeImpl
    fun _impl(): NativePinchToZoom

    @NativeImpl
    fun _zoomGestureImpl(): NativeZoomGesture

    @ProxyFunction(nativeName = "toJson")
    fun toJson(): String

    @ProxyFunction(nativeName = "triggerZoomIn")
    fun triggerZoomIn()

    @ProxyFunction(nativeName = "triggerZoomOut")
    fun triggerZoomOut()
}
