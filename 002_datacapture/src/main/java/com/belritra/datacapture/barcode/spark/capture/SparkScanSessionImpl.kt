/*
 * Exposes a spark scan session by forwarding reads of barcodes, the frame sequence id and JSON to
 * the session wrapper on each access, without caching. Reset goes to the actions callback instead.
 */
package com.belritra.datacapture.barcode.spark.capture

import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanSessionActionsCallback
import com.belritra.datacapture.barcode.internal.module.spark.capture.SparkScanSessionWrapper

internal class SparkScanSessionImpl(
    private val sessionWrapper: SparkScanSessionWrapper,
    private val actionsCallback: SparkScanSessionActionsCallback
) : SparkScanSession() {

    override val newlyRecognizedBarcodes: List<Barcode>
        get() = sessionWrapper.getNewlyRecognizedBarcodes()

    override val frameSequenceId: Long
        get() = sessionWrapper.getFrameSequenceId()

    /**
     * Forwarded to the actions callback, not to the session wrapper that supplies the other
     * values.
     */
    override fun reset() {
        actionsCallback.reset()
    }

    override fun toJson(): String {
        return sessionWrapper.toJson()
    }
}
