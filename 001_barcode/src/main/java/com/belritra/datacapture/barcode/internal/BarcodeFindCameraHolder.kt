/*
 * Supplies the barcode find mode with a camera that CameraFactory builds lazily from this holder's
 * settings and resolution listener, and turns that camera's torch off on request.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.find.ui.ResolutionChangeListener
import com.belritra.datacapture.barcode.internal.module.find.capture.BarcodeFindCameraManager
import com.belritra.datacapture.core.source.Camera
import com.belritra.datacapture.core.source.CameraSettings
import com.belritra.datacapture.core.source.TorchState

internal class BarcodeFindCameraHolder(
    val cameraSettings: CameraSettings,
    val onResolutionChange: ResolutionChangeListener
) : BarcodeFindCameraManager {

    /**
     * Resolved once, on first read, through the default synchronized lazy, which both getCamera
     * and turnOffTorch trigger; the result may stay null.
     */
    private val resolvedCamera: Camera? by lazy(CameraFactory(this))

    override fun getCamera(): Camera? = resolvedCamera

    var torchState = TorchState.OFF

    override fun turnOffTorch() {
        resolvedCamera?.desiredTorchState = TorchState.OFF
    }
}
