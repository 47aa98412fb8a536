/*
 * Sets things up once before native calls: it stores the application context, loads the native
 * library, starts Https and installs the engine's resource loader.
 */
package com.belritra.datacapture.core.internal.sdk.init

import android.content.Context
import com.belritra.datacapture.core.internal.sdk.capture.NativeResourceLoader
import com.belritra.datacapture.core.internal.sdk.capture.ResourceLoader
import com.belritra.internal.sdk.bar.BarContext
import com.belritra.internal.sdk.bar.https.Https
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the core library once and connects what the engine needs from the app.
 */
object CoreLibraryLoader {

    private val initialized = AtomicBoolean(false)

    @JvmStatic
    fun ensureInitialized(context: Context) {
        // Only the first caller gets through; if a later step throws, the flag stays set and setup
        // is not retried.
        if (initialized.compareAndSet(false, true)) {
            BarContext.applicationContext = context.applicationContext
            System.loadLibrary("sdc-core")
            Https.init()
            NativeResourceLoader.setLoader(ResourceLoader())
        }
    }
}
