package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.trusts.ExtendedX509TrustManager
import com.belritra.internal.sdk.bar.https.trusts.TrustImpl
import javax.net.ssl.SSLSocketFactory

/** Creates the trust managers of a [SslSocketFactoryCreatorImpl] from its [TrustFactory]. */
internal class TrustsInitializer(private val trustFactory: TrustFactory) : () -> Array<ExtendedX509TrustManager> {
    override fun invoke(): Array<ExtendedX509TrustManager> = trustFactory.createTrusts()
}

/** Creates the socket factory of [creator], secured by all of its trust managers. */
internal class SocketFactoryInitializer(private val creator: SslSocketFactoryCreatorImpl) : () -> SSLSocketFactory {
    override fun invoke(): SSLSocketFactory = TrustImpl(*creator.trusts).sslSocketFactory
}

/** Creates the process-wide socket factory creator, on the app's trust set. */
internal object DefaultSocketFactoryCreatorInitializer : () -> SslSocketFactoryCreator {
    override fun invoke(): SslSocketFactoryCreator = SslSocketFactoryCreatorImpl(TrustFactoryImpl())
}
