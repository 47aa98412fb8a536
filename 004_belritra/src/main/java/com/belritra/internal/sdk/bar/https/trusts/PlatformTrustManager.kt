package com.belritra.internal.sdk.bar.https.trusts

/**
 * Each instance builds a fresh wrapper around the device's default trust store.
 */
internal class PlatformTrustManager : WrapperX509TrustManager(createSystemTrustManager())
