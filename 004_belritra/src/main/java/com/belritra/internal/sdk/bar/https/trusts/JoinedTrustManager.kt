/*
 * Asks each wrapped manager in order and stops at the first that accepts. The accepted issuers are
 * every manager's list joined together, with duplicates kept.
 */
package com.belritra.internal.sdk.bar.https.trusts

import java.security.cert.CertificateException
import java.security.cert.X509Certificate

/**
 * Trusts what one of its managers trusts; where none does, the first manager's refusal is thrown.
 */
internal class JoinedTrustManager(private vararg val trustManagers: ExtendedX509TrustManager) :
    ExtendedX509TrustManager() {

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) =
        firstTrusting { it.checkServerTrusted(chain, authType) }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String) =
        firstTrusting { it.checkServerTrusted(chain, authType, host) }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) =
        firstTrusting { it.checkClientTrusted(chain, authType) }

    override fun getAcceptedIssuers(): Array<X509Certificate> =
        trustManagers.flatMap { it.acceptedIssuers.asList() }.toTypedArray()

    /**
     * The return inside the inline mapNotNull leaves firstTrusting itself, so later managers are
     * skipped. Each CertificateException is collected, any other exception escapes at once, and
     * with no managers the fallback exception is thrown.
     */
    private fun firstTrusting(check: (ExtendedX509TrustManager) -> Unit) {
        val refusals = trustManagers.mapNotNull { manager ->
            try {
                check(manager)
                return
            } catch (e: CertificateException) {
                e
            }
        }
        throw refusals.firstOrNull() ?: CertificateException("No trust manager")
    }
}
