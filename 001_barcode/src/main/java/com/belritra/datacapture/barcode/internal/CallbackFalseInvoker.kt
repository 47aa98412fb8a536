package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.core.common.async.Callback

// Invokes the stored callback, if any, with `false`.
internal class CallbackFalseInvoker(
    private val callback: Callback<Boolean>?
) : () -> Unit {

    /**
     * The value passed is always false.
     */
    override fun invoke() {
        callback?.run(false)
    }
}
