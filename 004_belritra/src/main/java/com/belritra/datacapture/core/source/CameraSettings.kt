package com.belritra.datacapture.core.source

import com.belritra.datacapture.core.internal.module.source.NativeCameraSettings

/** How a camera is set up: its zoom factor. */
class CameraSettings {

    var zoomFactor: Float = 1f

    internal fun updateWithNativeObject(impl: NativeCameraSettings) {
        zoomFactor = impl.zoomFactor
    }

    internal fun toNative(): NativeCameraSettings = NativeCameraSettings(zoomFactor)
}
