/*
 * Maps a tracked barcode to a pick result whose rectangle comes from its mapped location, resized
 * by minSize and reduced to a bounding box.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.batch.data.TrackedObject
import com.belritra.datacapture.barcode.pick.capture.BarcodePickState
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.common.geometry.boundingBox

internal class MinSizeTrackMapper(
    private val minSize: Size2,
    private val quadrilateralMapper: QuadrilateralMapper
) : TrackMapper {
    override fun mapTrack(
        track: TrackedObject,
        pickState: BarcodePickState,
        state: BarcodePickState?
    ): PickTrackResult {
        // Uses the location that ignores licensing, mapped before resizing; pickState is passed
        // into the result unchanged.
        val rectangle = quadrilateralMapper(
            track.locationIgnoringLicense
        ).resize(minSize).boundingBox()
        return PickTrackResult(track.identifier, rectangle, pickState)
    }
}
