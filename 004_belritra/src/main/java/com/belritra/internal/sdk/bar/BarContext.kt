/*
 * Holds the Android application context, which must be assigned before any read.
 */
package com.belritra.internal.sdk.bar

import android.content.Context

internal object BarContext {
    lateinit var applicationContext: Context
}
