/*
 * Reads one X.509 certificate from an app asset, stores it in a fresh in-memory key store, and
 * builds a default-algorithm trust manager over that store, wrapped for host-aware checks.
 */
package com.belritra.internal.sdk.bar.https.trusts

import com.belritra.internal.sdk.bar.BarContext
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal fun trustManagerFromAsset(certificateAssetName: String): ExtendedX509TrustManager {
    val stream =
        BarContext.applicationContext.assets.open(certificateAssetName)
    val certificateFactory = CertificateFactory.getInstance("X.509")

    // use closes the asset stream even if parsing throws.
    val certificate = stream.use {
        certificateFactory.generateCertificate(it)
    }

    val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
    // Loading with a null stream creates an empty store, which must happen before any entry can be
    // set.
    keyStore.load(null, null)
    keyStore.setCertificateEntry("belritra_certificate", certificate)

    val trustManagerFactory =
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    trustManagerFactory.init(keyStore)
    // The first manager the factory returns is taken and cast to X509TrustManager.
    val trustManager = trustManagerFactory.trustManagers[0] as X509TrustManager
    return WrapperX509TrustManager(trustManager)
}
