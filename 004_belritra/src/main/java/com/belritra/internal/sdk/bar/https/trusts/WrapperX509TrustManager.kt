/*
 * Forwards every check to the wrapped X509TrustManager, adapting a plain manager to the
 * ExtendedX509TrustManager type. The overload that takes a host goes through Android's
 * X509TrustManagerExtensions, so the platform can apply host-specific checks.
 */
package com.belritra.internal.sdk.bar.https.trusts

import android.net.http.X509TrustManagerExtensions
import androidx.annotation.Keep
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

internal open class WrapperX509TrustManager(private val trustManager: X509TrustManager) :
    ExtendedX509TrustManager() {
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        trustManager.checkServerTrusted(chain, authType)
    }

    @Keep
    override fun checkServerTrusted(
        chain: Array<X509Certificate>,
        authType: String,
        host: String
    ) {
        // A new extensions wrapper is created on each call.
        X509TrustManagerExtensions(trustManager)
            .checkServerTrusted(chain, authType, host)
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        trustManager.checkClientTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return trustManager.acceptedIssuers
    }
}
