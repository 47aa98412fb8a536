/*
 * Owns one native sequencing engine per instance and relays its callbacks. The constructor creates
 * the engine from the orientation and installs a single native listener, which forwards each
 * session and state change to every registered internal listener. BarcodeSequenceInternal wraps
 * the same engine as the DataCaptureMode that a context runs, and keeps the context that setMode
 * hands it.
 */
package com.belritra.datacapture.barcode.sequence.capture

import com.belritra.datacapture.barcode.internal.module.sequence.BarcodeSequenceFeedbackEmitter
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequence
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceListener
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceSettings
import com.belritra.datacapture.barcode.internal.module.sequence.capture.NativeBarcodeSequenceState
import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.DataCaptureMode
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureMode
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The capture mode that sequences the barcodes of a shelf, tray by tray. A BarcodeSequenceView
 * shows it and sets it on its data capture context.
 */
class BarcodeSequence @JvmOverloads constructor(
    shelfSequencingOrientation: ShelfSequencingOrientation = ShelfSequencingOrientation.HORIZONTAL,
) {
    /**
     * The orientation is fixed here: the settings object is immutable and the engine offers no way
     * to replace it.
     */
    private val impl = NativeBarcodeSequence.create(NativeBarcodeSequenceSettings(shelfSequencingOrientation))
    /**
     * Copy-on-write, so adding the same listener twice keeps one entry, and an add or remove
     * during a callback never disturbs the loop in progress.
     */
    private val internalListeners = CopyOnWriteArraySet<BarcodeSequenceInternalListener>()

    /**
     * Shares impl, so commands sent here act on the same engine that this class listens to.
     */
    internal val barcodeSequenceInternal = BarcodeSequenceInternal(impl)

    internal var feedbackEmitter: BarcodeSequenceFeedbackEmitter? = null

    init {
        impl.setListener(object : NativeBarcodeSequenceListener() {
            override fun onSessionUpdated(session: BarcodeSequenceSession) {
                // Iterates a snapshot, so a listener removed during delivery may still get this
                // call.
                internalListeners.forEach { it.onSessionUpdated(session) }
            }

            override fun onStateChanged(state: NativeBarcodeSequenceState) {
                internalListeners.forEach { it.onStateChanged(state) }
            }
        })
    }

    @NativeImpl
    fun _impl(): NativeBarcodeSequence = impl

    internal fun addInternalListener(listener: BarcodeSequenceInternalListener) {
        internalListeners.add(listener)
    }

    internal fun removeInternalListener(listener: BarcodeSequenceInternalListener) {
        internalListeners.remove(listener)
    }

    companion object {
        /**
         * Starts from default CameraSettings and overwrites them with the engine's recommended
         * values.
         */
        @JvmStatic
        fun createRecommendedCameraSettings(): CameraSettings =
            CameraSettings().apply { updateWithNativeObject(NativeBarcodeSequence.createRecommendedCameraSettings()) }
    }
}

/** Told of each new session and state of a [BarcodeSequence]. */
internal interface BarcodeSequenceInternalListener {
    fun onSessionUpdated(session: BarcodeSequenceSession)

    fun onStateChanged(state: NativeBarcodeSequenceState)
}

/** The mode that a BarcodeSequence sets on its context, and the engine's commands. */
internal class BarcodeSequenceInternal(private val impl: NativeBarcodeSequence) : DataCaptureMode {

    var dataCaptureContext: DataCaptureContext? = null
        private set

    override fun _dataCaptureModeImpl(): NativeDataCaptureMode = impl.asDataCaptureMode()

    /**
     * DataCaptureContext.setMode passes itself here and removeCurrentMode passes null, so this
     * tracks the context that the mode currently runs in.
     */
    override fun _setDataCaptureContext(dataCaptureContext: DataCaptureContext?) {
        this.dataCaptureContext = dataCaptureContext
    }

    fun startSequencing() = impl.startSequencing()

    fun pauseSequencing() = impl.pauseSequencing()

    fun reset() = impl.reset()

    fun stop() = impl.stop()
}
