/*
 * Relays pick status events (started, frozen, paused, stopped) to the matching BarcodePickView
 * callbacks through a weak reference, so the listener does not keep the view alive.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.pick.capture.BarcodePickStatusListenerInternal
import com.belritra.datacapture.barcode.pick.ui.BarcodePickView
import java.lang.ref.WeakReference

internal class BarcodePickViewStatusListener(owner: BarcodePickView) :
    BarcodePickStatusListenerInternal {

    private val viewRef: WeakReference<BarcodePickView> = WeakReference(owner)

    override fun onStarted() {
        // Each callback re-reads the reference, and events that arrive after the view is collected
        // are ignored.
        viewRef.get()?.onStatusListenerStarted()
    }

    override fun onFreezed() {
        viewRef.get()?.onStatusListenerFreezed()
    }

    override fun onPaused() {
        viewRef.get()?.onStatusListenerPaused()
    }

    override fun onStopped() {
        viewRef.get()?.onStatusListenerStopped()
    }
}
