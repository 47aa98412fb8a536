package com.belritra.datacapture.barcode.find.capture

// The SDK's surface that the sample app uses, declared for lint.
class BarcodeFind {
    fun stop() {}
}
