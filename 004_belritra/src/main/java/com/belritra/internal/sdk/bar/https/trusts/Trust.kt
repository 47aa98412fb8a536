/*
 * Exposes a socket factory, its combined trust manager, and a switch for expired certificates.
 */
package com.belritra.internal.sdk.bar.https.trusts

import javax.net.ssl.SSLSocketFactory

interface Trust {
    val sslSocketFactory: SSLSocketFactory
    val joinedTrustManager: ExtendedX509TrustManager
    fun shouldAllowExpiredCertificates(value: Boolean)
}
