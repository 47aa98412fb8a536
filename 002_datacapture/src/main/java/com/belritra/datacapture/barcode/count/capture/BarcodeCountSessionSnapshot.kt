/*
 * Wraps one native barcode-count session snapshot as lists of Barcode and Cluster wrappers plus
 * its frame sequence id. fromNative converts every native element once, at construction, and
 * stores a JSON function built from the native snapshot for toJson to call.
 */
package com.belritra.datacapture.barcode.count.capture

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSessionSnapshot
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.data.Cluster

class BarcodeCountSessionSnapshot(
    val recognizedBarcodes: List<Barcode>,
    val additionalBarcodes: List<Barcode>,
    val recognizedClusters: List<Cluster>,
    val frameSequenceId: Long,
    private val toJsonMethod: () -> String
) {

    companion object {

        fun fromNative(
            snapshot: NativeBarcodeCountSessionSnapshot
        ): BarcodeCountSessionSnapshot {
            return BarcodeCountSessionSnapshot(
                snapshot.recognizedBarcodes.map { Barcode(it) },
                snapshot.additionalBarcodes.map { Barcode(it) },
                snapshot.clusters.map { Cluster(it) },
                snapshot.frameSequenceId,
                SnapshotJsonProvider(snapshot)
            )
        }
    }

    /**
     * Each call runs the stored function again; nothing is cached here.
     */
    fun toJson() = toJsonMethod()
}
