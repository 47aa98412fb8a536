/*
 * Joins the given trust managers into one JoinedTrustManager, installs it in a TLSv1.2 SSLContext
 * and exposes that context's socket factory. The expired-certificate switch is forwarded only to
 * supplied managers that are AllowExpiredCertificatesTrustManager instances.
 */
package com.belritra.internal.sdk.bar.https.trusts

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

internal class TrustImpl(vararg trustManagers: ExtendedX509TrustManager) : Trust {
    override val sslSocketFactory: SSLSocketFactory
    override val joinedTrustManager: JoinedTrustManager
    private val trustManagers = trustManagers

    init {
        joinedTrustManager = JoinedTrustManager(*trustManagers)

        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.init(null, arrayOf(joinedTrustManager), null)
        sslSocketFactory = sslContext.socketFactory
    }

    /**
     * Other manager types are skipped; if none match, the call does nothing.
     */
    override fun shouldAllowExpiredCertificates(value: Boolean) {
        trustManagers.asSequence()
            .filterIsInstance<AllowExpiredCertificatesTrustManager>()
            .toList()
            .forEach {
                it.setAllowExpiredCertificates(value)
            }
    }
}
