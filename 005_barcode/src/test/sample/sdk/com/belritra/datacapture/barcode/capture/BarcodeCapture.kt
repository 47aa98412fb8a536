package com.belritra.datacapture.barcode.capture

// The SDK's surface that the sample app uses, declared for lint.
class BarcodeCaptureSession {
    val newlyRecognizedBarcodes: List<String> = emptyList()
    fun reset() {}
}

interface BarcodeCaptureListener {
    fun onSessionUpdated(session: BarcodeCaptureSession)
}
