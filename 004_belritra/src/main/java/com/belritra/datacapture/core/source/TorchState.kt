package com.belritra.datacapture.core.source

/** The torch of a camera: on, off, or switched by the engine as the light needs. */
enum class TorchState {
    ON,
    OFF,
    AUTO,
}
