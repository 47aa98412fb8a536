package com.belritra.datacapture.core.internal.module.e

import android.util.Log

/** The SDK's debug log. */
object Logger {

    @JvmStatic
    fun log(message: String) {
        Log.d("sdc-core", message)
    }
}
