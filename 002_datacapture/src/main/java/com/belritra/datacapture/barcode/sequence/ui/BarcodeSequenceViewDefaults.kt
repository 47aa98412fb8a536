package com.belritra.datacapture.barcode.sequence.ui

import android.graphics.Color
import com.belritra.datacapture.barcode.sequence.capture.ShelfSequencingOrientation

/** The defaults of a BarcodeSequenceView. */
object BarcodeSequenceViewDefaults {

    @JvmStatic
    val incorrectAndPausedHighlightColor: Int = Color.parseColor("#FFFFD300")

    const val defaultTrayIndicatorText: String = "Tray %d"

    /** Horizontal shelves are captured in landscape, vertical ones in portrait. */
    @JvmStatic
    fun defaultRotateDeviceToCaptureText(orientation: ShelfSequencingOrientation): String = when (orientation) {
        ShelfSequencingOrientation.HORIZONTAL -> "Rotate your device to landscape to capture the shelf"
        ShelfSequencingOrientation.VERTICAL -> "Rotate your device to portrait to capture the shelf"
    }
}
