package com.belritra.datacapture.core.common.geometry

/** The unit of a measure: pixels, device-independent pixels, or a fraction of a length. */
enum class MeasureUnit {
    PIXEL,
    DIP,
    FRACTION,
}
