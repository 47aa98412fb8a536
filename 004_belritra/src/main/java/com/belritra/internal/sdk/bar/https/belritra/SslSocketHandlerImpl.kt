/*
 * Gives each HttpsURLConnection the factory from its creator and forwards the expired-certificate
 * switch to that creator.
 */
package com.belritra.internal.sdk.bar.https.belritra

import javax.net.ssl.HttpsURLConnection

internal class SslSocketHandlerImpl(private val sslSocketFactoryCreator: SslSocketFactoryCreator) :
  SslSocketHandler {

  /**
   * All handlers made this way share one default creator, so toggling affects them all.
   */
  constructor() : this(defaultSslSocketFactory)

  override fun secureConnection(connection: HttpsURLConnection) {
    connection.sslSocketFactory = sslSocketFactoryCreator.get()
  }

  override fun allowExpiredCertificates(allow: Boolean) {
    sslSocketFactoryCreator.allowExpiredCertificates(allow)
  }
}
