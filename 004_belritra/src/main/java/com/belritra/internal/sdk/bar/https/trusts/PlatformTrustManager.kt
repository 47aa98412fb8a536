/*
 * Builds a trust manager backed by the platform's default trust store and wraps it, so
 * PlatformTrustManager validates chains against the system certificate authorities.
 */
package com.belritra.internal.sdk.bar.https.trusts

import java.security.GeneralSecurityException
import java.security.KeyStore
import java.util.Arrays
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal class PlatformTrustManager : WrapperX509TrustManager(createSystemTrustManager())

internal fun createSystemTrustManager(): WrapperX509TrustManager {
    return try {
        val trustManagerFactory = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null KeyStore makes the factory load the platform's default trust store.
        trustManagerFactory.init(null as KeyStore?)
        val managers = trustManagerFactory.trustManagers
        // Only a single X509TrustManager is accepted; any other result fails fast instead of
        // choosing one.
        if (managers.size != 1 || managers[0] !is X509TrustManager) {
            throw IllegalStateException(
                "Unexpected default trust managers: " + Arrays.toString(managers)
            )
        }
        val trustManager = managers[0] as X509TrustManager
        WrapperX509TrustManager(trustManager)
    } catch (gse: GeneralSecurityException) {
        // The system has no TLS. Just give up.
        throw AssertionError("No System TLS", gse)
    }
}
