package com.belritra.datacapture.core.ui

/** How the logo on a [DataCaptureView] is drawn. */
enum class LogoStyle {
    MINIMAL,
    EXTENDED,
}
