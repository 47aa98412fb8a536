/*
 * Answers native requests for sessions by building a BelritraHttpsSession from the given
 * configuration.
 */
package com.belritra.internal.sdk.bar.https

import com.belritra.internal.sdk.bar.https.belritra.BelritraHttpsSession

class HttpsSessionFactory : NativeHttpsSessionFactory() {
    override fun create(config: NativeHttpsSessionConfiguration): NativeHttpsSession {
        return BelritraHttpsSession(config)
    }
}
