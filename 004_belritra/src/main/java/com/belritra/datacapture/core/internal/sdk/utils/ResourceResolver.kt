package com.belritra.datacapture.core.internal.sdk.utils

import com.belritra.internal.sdk.bar.BarContext
import java.io.InputStream

/** Looks up the app's resources by name, through the application context. */
object ResourceResolver {

    /** The resource id of [name] of [type], or 0 where there is none. */
    @JvmStatic
    fun getResIdentifier(name: String, type: String): Int = BarContext.applicationContext.let {
        it.resources.getIdentifier(name, type, it.packageName)
    }

    @JvmStatic
    fun openRawResource(id: Int): InputStream = BarContext.applicationContext.resources.openRawResource(id)
}
