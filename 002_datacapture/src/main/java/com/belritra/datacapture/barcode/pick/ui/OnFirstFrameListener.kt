/*
 * Hands a callback the first frame a source outputs while it is on and has a positive width and
 * height, then detaches so later frames are ignored.
 */
package com.belritra.datacapture.barcode.pick.ui

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.FrameSource
import com.belritra.datacapture.core.source.FrameSourceListener
import com.belritra.datacapture.core.source.FrameSourceState

// Removes itself from the frame source after delivering the first usable frame.
internal class OnFirstFrameListener(
    private val block: (FrameData) -> Unit,
) : FrameSourceListener {

    override fun onFrameOutput(
        frameSource: FrameSource,
        frame: FrameData,
    ) {
        // Frames arriving before the source reaches ON are skipped, not delivered.
        if (frameSource.currentState != FrameSourceState.ON) {
            return
        }
        val imageBuffer = frame.imageBuffer
        if (imageBuffer.width > 0 && imageBuffer.height > 0) {
            // Unregistering before block runs means an exception from block still leaves the
            // listener removed.
            frameSource.removeListener(this)
            block(frame)
        }
    }
}
