/*
 * Trust manager whose trust store holds the single certificate read from the named app asset.
 */
package com.belritra.internal.sdk.bar.https.trusts

internal class TrustManagerFromAsset(assetName: String) :
    WrapperX509TrustManager(trustManagerFromAsset(assetName))
