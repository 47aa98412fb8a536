/*
 * A UI-thread contract for an exit button: a click listener, which may be null, can be set, and
 * bind attaches the button to a pick view and its settings.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui.exitbutton

import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.BarcodePickExitButtonFactory
import com.belritra.datacapture.barcode.pick.ui.BarcodePickView
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings

internal interface BarcodePickExitButtonWrapper {

    @UiThread
    fun setOnExitClickListener(listener: (() -> Unit)?)

    @UiThread
    fun bind(view: BarcodePickView, settings: BarcodePickViewSettings)

    companion object Factory {
        // Each call builds a new wrapper around the given factory.
        fun create(factory: BarcodePickExitButtonFactory): BarcodePickExitButtonWrapper =
            BarcodePickExitButtonWrapperImpl(factory)
    }
}
