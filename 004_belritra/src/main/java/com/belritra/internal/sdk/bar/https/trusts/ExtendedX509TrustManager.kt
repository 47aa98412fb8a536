package com.belritra.internal.sdk.bar.https.trusts

import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

/**
 * An X509 trust manager that can also check a server chain for the host it was received from.
 */
abstract class ExtendedX509TrustManager : X509TrustManager {

    @Throws(CertificateException::class)
    abstract fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String)
}
