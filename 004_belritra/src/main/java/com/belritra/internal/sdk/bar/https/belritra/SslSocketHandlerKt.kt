@file:JvmName("SslSocketHandlerKt")

package com.belritra.internal.sdk.bar.https.belritra

/**
 * Created on first access and then reused by every default SslSocketHandlerImpl.
 */
internal val defaultSslSocketFactory: SslSocketFactoryCreator by lazy(DefaultSocketFactoryCreatorInitializer)
