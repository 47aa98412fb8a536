/*
 * Loads the sdc-parser native library at most once per process, after core initialization;
 * compareAndSet lets only the first caller, even under concurrency, perform the load.
 */
package com.belritra.datacapture.parser.internal.sdk.init

import android.content.Context
import com.belritra.datacapture.core.internal.sdk.init.CoreLibraryLoader
import java.util.concurrent.atomic.AtomicBoolean

object ParserLibraryLoader {

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun ensureInitialized(context: Context) {
        CoreLibraryLoader.ensureInitialized(context)

        if (initialized.compareAndSet(false, true)) {
            System.loadLibrary("sdc-parser")
        }
    }
}
