package com.belritra.datacapture.core.source

/** Told when a camera's torch is switched. */
interface TorchListener {
    fun onTorchStateChanged(state: TorchState)
}
