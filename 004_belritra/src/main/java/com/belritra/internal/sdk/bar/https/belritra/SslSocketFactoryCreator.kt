/*
 * Declares access to one SSL socket factory and the expired-certificate switch.
 */
package com.belritra.internal.sdk.bar.https.belritra

import javax.net.ssl.SSLSocketFactory

internal interface SslSocketFactoryCreator {
  fun get(): SSLSocketFactory
  fun allowExpiredCertificates(allow: Boolean)
}
