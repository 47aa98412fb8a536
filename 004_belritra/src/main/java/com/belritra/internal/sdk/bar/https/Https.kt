/*
 * Installs the Kotlin HTTPS session factory into the native HTTPS layer.
 */
package com.belritra.internal.sdk.bar.https

object Https {

    fun init() {
        NativeHttps.setFactory(HttpsSessionFactory())
    }
}
