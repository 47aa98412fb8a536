/*
 * Flattens multi-valued headers into single strings joined by the configured separator.
 */
package com.belritra.internal.sdk.bar.https.belritra

import java.util.Locale

class HeaderParserImpl(private val separator: String) : HeaderParser {

    companion object {
        @Deprecated("Do not use.")
        const val SEPARATOR: String = ", "
    }

    constructor() : this(SEPARATOR)

    override fun parseHeaders(headers: Map<String?, List<String?>>): HashMap<String, String> {
        val parsedHeaders = HashMap<String, String>()
        for ((key, values) in headers) {
            // Only entries with a non-null key are kept.
            if (key != null) {
                // Keys are lower-cased with the root locale, so lookups don't depend on the device
                // language. For example, "Content-Type" becomes "content-type", and values ["a",
                // "b"] become "a, b". Keys differing only in case collide, and the later entry
                // wins.
                parsedHeaders[key.lowercase(Locale.ROOT)] = values.joinToString(separator)
            }
        }
        return parsedHeaders
    }
}
