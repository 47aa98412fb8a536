/*
 * Supplies the extended X.509 trust managers that a creator loads lazily.
 */
package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.https.trusts.ExtendedX509TrustManager

internal interface TrustFactory {
  fun createTrusts(): Array<ExtendedX509TrustManager>
}
