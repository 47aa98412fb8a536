/*
 * Both server checks go through checkExpired. It asks the platform first and, on a refusal, may
 * validate the chain again with PKIX against the platform's accepted issuers, at a past moment
 * when every certificate was valid. The flag is volatile, so a change made on one thread reaches
 * checks running on others. Client chains are always refused.
 */
package com.belritra.internal.sdk.bar.https.trusts

import java.security.cert.CertPathValidator
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.PKIXParameters
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import java.util.Date

/**
 * While allowed, trusts a server chain that the platform refuses only because a certificate in it
 * has expired: the chain is checked again at a moment when all its certificates were valid.
 * Refuses everything while not allowed.
 */
internal class AllowExpiredCertificatesTrustManager(
    private val platform: ExtendedX509TrustManager = createSystemTrustManager(),
) : ExtendedX509TrustManager() {

    @Volatile
    private var allowExpiredCertificates = false

    fun setAllowExpiredCertificates(allow: Boolean) {
        allowExpiredCertificates = allow
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        checkExpired(chain) { platform.checkServerTrusted(chain, authType) }
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, host: String) {
        checkExpired(chain) { platform.checkServerTrusted(chain, authType, host) }
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        throw CertificateException("Client certificates are not checked here")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers

    private fun checkExpired(chain: Array<X509Certificate>, platformCheck: () -> Unit) {
        // While the flag is off, even a chain the platform would accept is refused, and the
        // platform is never asked.
        if (!allowExpiredCertificates) throw CertificateException("Expired certificates are not allowed")
        try {
            platformCheck()
            return
        } catch (refusal: CertificateException) {
            // This is the last millisecond before the earliest expiry: notAfter values 1000 and
            // 5000 give 999. An empty chain makes minOf throw NoSuchElementException.
            val validAt = Date(chain.minOf { it.notAfter.time } - 1)
            // The refusal stands if nothing has expired yet, or if some certificate only starts
            // after validAt (a notBefore of 1200 would), since then no single moment covers the
            // whole chain.
            if (chain.none { it.notAfter.before(Date()) } || chain.any { it.notBefore.after(validAt) }) throw refusal
            val anchors = platform.acceptedIssuers.map { TrustAnchor(it, null) }.toSet()
            if (anchors.isEmpty()) throw refusal
            val parameters = PKIXParameters(anchors).apply {
                isRevocationEnabled = false
                date = validAt
            }
            try {
                // Issuers the platform accepts are dropped from the path, since PKIX takes them as
                // anchors. Any failure here is rethrown as a CertificateException.
                val path = CertificateFactory.getInstance("X.509").generateCertPath(chain.filterNot { it in platform.acceptedIssuers })
                CertPathValidator.getInstance("PKIX").validate(path, parameters)
            } catch (e: Exception) {
                throw CertificateException("Certificate chain is not trusted", e)
            }
        }
    }
}
