package com.belritra.datacapture.parser.internal.sdk.init

import com.belritra.datacapture.core.internal.sdk.init.EmptyContentProvider

/**
 * This content provider is used to force the user to have initialised Belritra at this
 * point in time. It's done using Android's lifecycle mechanism, thus making it impossible
 * for users to not init Belritra.
 *
 * Note that while this is called before the `<activity>` nodes are created and `onCreate` is
 * called for them, it is called after the `<application>`'s `onCreate`.
 */
class ParserLibraryLoaderContentProvider : EmptyContentProvider() {

    override fun onCreate(): Boolean {
        val context = context

        // The context is null if the provider is not attached; loading is then skipped here, but
        // onCreate still reports success.
        if (context != null) {
            ParserLibraryLoader.ensureInitialized(context)
        }

        return true
    }
}
