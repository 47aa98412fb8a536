/*
 * Turns raw response header fields into a flat name-to-value map.
 */
package com.belritra.internal.sdk.bar.https.belritra

interface HeaderParser {
    fun parseHeaders(headers: Map<String?, List<String?>>): HashMap<String, String>
}
