/*
 * Wraps a native pinch-to-zoom gesture and exposes it through the Kotlin zoom gesture API. Each
 * native call goes through a PinchToZoomProxyAdapter built from the given handle. Listeners are
 * kept in a Kotlin-side set. A single native listener, registered during construction, is handed
 * this instance.
 */
package com.belritra.datacapture.core.ui.gesture

import com.belritra.datacapture.core.internal.module.ui.NativePinchToZoom
import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

import java.util.concurrent.CopyOnWriteArraySet

@Mockable
class PinchToZoom(impl: NativePinchToZoom) : ZoomGesture, PinchToZoomProxy {

    private val proxy: PinchToZoomProxyAdapter = PinchToZoomProxyAdapter(impl)

    /**
     * Copy-on-write iteration works on a snapshot, so adding or removing listeners while they are
     * being iterated doesn't throw. Being a set, adding the same listener twice keeps one entry.
     */
    internal val listeners = CopyOnWriteArraySet<ZoomGestureListener>()

    /**
     * Creates a fresh native gesture when no handle is supplied.
     */
    constructor() : this(NativePinchToZoom.create())

    init {
        // Runs once per instance, after proxy is set, because _impl() reads from proxy. Later
        // addListener calls only change the Kotlin set and never register another native listener.
        _impl().addListener(ZoomGestureListenerReversedAdapter(ZoomGestureListenerImpl(this), this))
    }

    @NativeImpl
    override fun _impl(): NativePinchToZoom {
        return proxy._impl()
    }

    @NativeImpl
    override fun _zoomGestureImpl(): NativeZoomGesture {
        return proxy._zoomGestureImpl()
    }

    @ProxyFunction(nativeName = "toJson")
    override fun toJson(): String {
        return proxy.toJson()
    }

    @ProxyFunction(nativeName = "triggerZoomIn")
    override fun triggerZoomIn() {
        proxy.triggerZoomIn()
    }

    @ProxyFunction(nativeName = "triggerZoomOut")
    override fun triggerZoomOut() {
        proxy.triggerZoomOut()
    }

    override fun addListener(listener: ZoomGestureListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: ZoomGestureListener) {
        listeners.remove(listener)
    }
}
