package com.belritra.datacapture.barcode.find.ui

// The SDK's surface that the sample app uses, declared for lint.
class BarcodeFindView {
    fun onResume() {}
    fun onPause() {}

    companion object {
        fun newInstance(): BarcodeFindView = BarcodeFindView()
    }
}
