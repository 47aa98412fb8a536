package com.belritra.datacapture.core.internal.sdk.init

import org.robolectric.RuntimeEnvironment
import com.belritra.datacapture.core.internal.sdk.capture.ResourceLoader
import com.belritra.datacapture.parser.internal.sdk.init.ParserLibraryLoader
import com.belritra.internal.sdk.bar.BarContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.engine.CoreEngine

@RunWith(RobolectricTestRunner::class)
class StartUpTest {

    @Test
    fun providerInitializesTheCoreOnceAtAppStart() {
        val app = RuntimeEnvironment.getApplication()
        // The host creates the provider that the SDK's manifest declares when the app starts.
        app.contentResolver.acquireContentProviderClient("com.belritra.datacapture.parser.loader")!!.close()
        // Other tests of this process may have started the app first; the core keeps that context.
        assertTrue(BarContext.applicationContext is android.app.Application)
        val loader = CoreEngine.resourceLoaders.single()
        ParserLibraryLoader.ensureInitialized(app)
        assertEquals(1, CoreEngine.resourceLoaders.size)

        val sound = app.resources.openRawResource(com.belritra.datacapture.core.R.raw.sc_barcode_count_success).readBytes()
        assertArrayEquals(sound, loader.load("models/sc_barcode_count_success.bin"))
        assertEquals(0, ResourceLoader().load("models/unknown.bin").size)
    }
}
