package com.belritra.internal.sdk.bar.https.belritra

import java.net.URL

interface HostValidator {
    /**
     * Checks whether we can proceed with the request.
     * @throws BelritraHttpsTaskError
     */
    @Throws(BelritraHttpsTaskError::class)
    fun validate(originalUrl: URL, connectionUrl: URL)
}
