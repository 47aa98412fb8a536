package com.belritra.datacapture.core.source

/** Which side of the device a camera faces. */
enum class CameraPosition {
    WORLD_FACING,
    USER_FACING,
}
