/*
 * A UI-thread contract for a shutter button that takes a click listener (null allowed), is bound
 * to a pick view and its settings, is told the preview size, and is shown or hidden directly or
 * through setVisible.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui.shutterbutton

import android.util.Size
import androidx.annotation.UiThread
import com.belritra.datacapture.barcode.BarcodePickShutterButtonFactory
import com.belritra.datacapture.barcode.pick.ui.BarcodePickView
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewSettings

internal interface BarcodePickShutterButtonWrapper {

    @UiThread
    fun setOnShutterClickListener(listener: (() -> Unit)?)

    @UiThread
    fun bind(view: BarcodePickView, settings: BarcodePickViewSettings)

    @UiThread
    fun setPreviewSize(size: Size)

    @UiThread
    fun show()

    @UiThread
    fun hide()

    @UiThread
    fun setVisible(isVisible: Boolean)

    companion object Factory {
        // Each call builds a new wrapper around the given factory, so every caller gets its own
        // instance.
        fun create(factory: BarcodePickShutterButtonFactory): BarcodePickShutterButtonWrapper =
            BarcodePickShutterButtonWrapperImpl(factory)
    }
}
