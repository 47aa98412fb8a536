package com.belritra.datacapture.barcode.pick.ui

import com.belritra.datacapture.core.data.FrameData
import com.belritra.datacapture.core.source.FrameSource

// Calls block once with the first frame delivered while the source is on and the frame has a non-empty size.
private fun FrameSource.onFirstFrameWithCameraOnAndSize(block: (FrameData) -> Unit) {
    // Each call adds a separate listener that stays until a usable frame.
    addListener(OnFirstFrameListener(block))
}
