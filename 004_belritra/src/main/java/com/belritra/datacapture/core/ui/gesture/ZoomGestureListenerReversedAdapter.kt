/*
 * Relays native zoom events to an SDK listener, passing the SDK gesture instead of the native one
 * it is given.
 */
package com.belritra.datacapture.core.ui.gesture

import com.belritra.datacapture.core.internal.module.ui.NativeZoomGesture
import com.belritra.datacapture.core.internal.module.ui.NativeZoomGestureListener
import java.lang.ref.WeakReference

/** The engine's listener of a zoom gesture, reporting to [listener] with the [owner] gesture. */
internal class ZoomGestureListenerReversedAdapter(
    private val listener: ZoomGestureListener,
    owner: ZoomGesture,
) : NativeZoomGestureListener() {

    /**
     * Weak, so this field does not keep the gesture reachable; after the gesture is collected each
     * event is dropped unreported.
     */
    private val owner = WeakReference(owner)

    override fun onZoomInGesture(zoomGesture: NativeZoomGesture) {
        owner.get()?.let { listener.onZoomInGesture(it) }
    }

    override fun onZoomOutGesture(zoomGesture: NativeZoomGesture) {
        owner.get()?.let { listener.onZoomOutGesture(it) }
    }
}
