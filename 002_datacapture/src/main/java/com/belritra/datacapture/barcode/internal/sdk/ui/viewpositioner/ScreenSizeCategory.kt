package com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner

/** How much room the screen leaves around the camera view. */
enum class ScreenSizeCategory {
    SMALL,
    MID,
    LARGE,
}

/** Where the camera buttons go: chosen by the screen, or in the panel beside the camera. */
enum class ButtonsPlacement {
    AUTO,
    IN_PANEL,
}
