/*
 * Declares how an HTTPS connection gets its socket factory, plus a process-wide lazily built
 * default creator.
 */
package com.belritra.internal.sdk.bar.https.belritra

import javax.net.ssl.HttpsURLConnection

interface SslSocketHandler {
  fun secureConnection(connection: HttpsURLConnection)
  fun allowExpiredCertificates(allow: Boolean)
}

internal val defaultSslSocketFactory: SslSocketFactoryCreator by lazy(DefaultSocketFactoryCreatorInitializer)
