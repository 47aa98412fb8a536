package com.belritra.datacapture.barcode.sequence.ui

// The SDK's surface that the sample app uses, declared for lint.
class BarcodeSequenceView {
    fun onResume() {}
    fun onPause() {}
    fun onDestroy() {}
}
