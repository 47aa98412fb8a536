/*
 * Builds a fresh trust manager array on each call, always starting with the platform manager and
 * then the expired-certificate manager. For debuggable apps, a third manager loaded from the
 * belritra.pem asset is appended when that load succeeds.
 */
package com.belritra.internal.sdk.bar.https.belritra

import com.belritra.internal.sdk.bar.BarContext
import com.belritra.internal.sdk.bar.https.trusts.AllowExpiredCertificatesTrustManager
import com.belritra.internal.sdk.bar.https.trusts.ExtendedX509TrustManager
import com.belritra.internal.sdk.bar.https.trusts.PlatformTrustManager
import com.belritra.internal.sdk.bar.https.trusts.TrustManagerFromAsset

internal class TrustFactoryImpl: TrustFactory {
  override fun createTrusts(): Array<ExtendedX509TrustManager> {
    val platformTrustManager = PlatformTrustManager()
    val allowExpiredCertificatesTrusts = AllowExpiredCertificatesTrustManager()
    // Only debuggable applications also trust the bundled certificate
    val isDebugBuild = BarContext.applicationContext.applicationInfo.flags and FLAG_DEBUGGABLE != 0
    val trusts = if (isDebugBuild) {
      // Any exception while loading the asset is caught, so a missing or unreadable file leaves
      // just two managers.
      val trustManagerFromAsset = runCatching { TrustManagerFromAsset("belritra.pem") }
      if (trustManagerFromAsset.isSuccess) {
        arrayOf(platformTrustManager, allowExpiredCertificatesTrusts, trustManagerFromAsset.getOrThrow())
      } else {
        arrayOf(platformTrustManager, allowExpiredCertificatesTrusts)
      }
    } else {
      arrayOf(platformTrustManager, allowExpiredCertificatesTrusts)
    }

    return trusts
  }

  companion object {
    /**
     * Equals Android's ApplicationInfo.FLAG_DEBUGGABLE bit value, 2.
     */
    private const val FLAG_DEBUGGABLE = 2
  }
}
