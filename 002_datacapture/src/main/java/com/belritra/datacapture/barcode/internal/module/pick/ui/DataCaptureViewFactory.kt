/*
 * A single-method factory for DataCaptureView that can be written as a lambda, with create
 * returning the default context-bound implementation.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui

import android.content.Context
import com.belritra.datacapture.core.ui.DataCaptureView

fun interface DataCaptureViewFactory {
    fun build(): DataCaptureView

    companion object {
        fun create(context: Context): DataCaptureViewFactory {
            return DefaultDataCaptureViewFactory(context)
        }
    }
}
