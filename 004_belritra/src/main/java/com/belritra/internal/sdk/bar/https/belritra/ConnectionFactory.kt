/*
 * Supplies new HTTPS URL connections on request.
 */
package com.belritra.internal.sdk.bar.https.belritra

import javax.net.ssl.HttpsURLConnection

internal const val USER_AGENT_KEY: String = "User-Agent"

interface ConnectionFactory {
    fun createConnection(): HttpsURLConnection
}
