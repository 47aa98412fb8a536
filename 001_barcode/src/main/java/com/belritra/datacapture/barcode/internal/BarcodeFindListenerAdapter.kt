/*
 * Relays events from a BarcodeFind mode to a view presenter that is held only weakly, so this
 * adapter never keeps the presenter alive. Session updates and view size changes both read the
 * found and the tracked barcodes from a session. They push these to the presenter together with a
 * BarcodeFindSessionCallback that wraps this adapter and that session. Search start, pause and
 * stop are forwarded, and stop also passes its barcode set. Observation events and found items are
 * ignored.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.find.capture.BarcodeFind
import com.belritra.datacapture.barcode.internal.module.find.capture.InternalBarcodeFindListener
import com.belritra.datacapture.barcode.internal.module.find.capture.NativeBarcodeFindSession
import com.belritra.datacapture.barcode.internal.module.find.ui.BarcodeFindViewPresenter
import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.ui.DataCaptureView
import com.belritra.datacapture.core.ui.DataCaptureViewSizeListener
import java.lang.ref.WeakReference

class BarcodeFindListenerAdapter(
    private val mode: BarcodeFind,
    presenter: BarcodeFindViewPresenter
) : InternalBarcodeFindListener, DataCaptureViewSizeListener {

    private val presenterRef: WeakReference<BarcodeFindViewPresenter> =
        WeakReference(presenter)

    override fun onObservationStarted(mode: BarcodeFind) = Unit
    override fun onObservationStopped(mode: BarcodeFind) = Unit

    /**
     * Forwards the found and tracked barcodes of the session to the presenter.
     */
    override fun onSessionUpdated(mode: BarcodeFind, session: NativeBarcodeFindSession, data: FrameData) {
        // Returns early once the presenter has been garbage collected, so the session is then not
        // read.
        val presenter = presenterRef.get() ?: return
        val foundBarcodes = session.getFoundTrackedBarcodes().values
        val nonFoundBarcodes = session.getTrackedBarcodes().values
        presenter.onBarcodesUpdated(
            foundBarcodes,
            nonFoundBarcodes,
            BarcodeFindSessionCallback(this, session)
        )
    }

    /**
     * Callback called when the search has started.
     */
    override fun onSearchStarted() {
        presenterRef.get()?.onSearchStarted()
    }

    /**
     * The paused barcode set is dropped, and the presenter is only told that the search paused.
     */
    override fun onSearchPaused(barcodes: HashSet<*>) {
        presenterRef.get()?.onSearchPaused()
    }

    override fun onSearchStopped(barcodes: HashSet<*>) {
        presenterRef.get()?.onSearchStopped(barcodes)
    }

    /**
     * Not used.
     */
    override fun onItemsFound(barcodes: HashSet<*>) = Unit

    /**
     * Callback that is called when the size of the view changes
     */
    override fun onSizeChanged(view: DataCaptureView, width: Int, height: Int, orientation: Int) {
        // Reads the mode's current session instead of one passed in; if there is no session yet,
        // the presenter is not called.
        val session = mode._impl().getSession() ?: return
        val presenter = presenterRef.get() ?: return
        val foundBarcodes = session.getFoundTrackedBarcodes().values
        val nonFoundBarcodes = session.getTrackedBarcodes().values
        presenter.onBarcodesUpdated(
            foundBarcodes,
            nonFoundBarcodes,
            BarcodeFindSessionCallback(this, session)
        )
    }
}
