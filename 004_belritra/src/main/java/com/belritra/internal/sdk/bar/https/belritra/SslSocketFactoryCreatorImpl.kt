/*
 * Builds the trust manager array from the given TrustFactory and the SSL socket factory lazily,
 * each on first access. get then keeps returning that one cached factory.
 */
package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.trusts.AllowExpiredCertificatesTrustManager
import com.belritra.internal.sdk.bar.https.trusts.ExtendedX509TrustManager
import javax.net.ssl.SSLSocketFactory

internal class SslSocketFactoryCreatorImpl(trustFactory: TrustFactory) : SslSocketFactoryCreator {

  internal val trusts: Array<ExtendedX509TrustManager> by lazy(TrustsInitializer(trustFactory))
  private val socketFactory: SSLSocketFactory by lazy(SocketFactoryInitializer(this))

  override fun get(): SSLSocketFactory = socketFactory

  /**
   * Reading trusts here builds the array if needed; trust managers of other types are left
   * untouched.
   */
  override fun allowExpiredCertificates(allow: Boolean) {
    trusts
      .filterIsInstance<AllowExpiredCertificatesTrustManager>()
      .forEach { it.setAllowExpiredCertificates(allow) }
  }
}
