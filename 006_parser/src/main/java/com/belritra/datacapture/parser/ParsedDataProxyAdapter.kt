/*
 * Serves ParsedData by passing each call to the wrapped native result. jsonString reads the native
 * jsonData on every access instead of storing a copy.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.parser.internal.module.NativeParsedData
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class ParsedDataProxyAdapter(
    private val impl: NativeParsedData,
    internal val proxyCache: ProxyCache = globalProxyCache
) : ParsedDataProxy {

    override val jsonString: String
        get() = impl.jsonData

    override fun _impl() = impl
}
