/*
 * Serves ParsedFieldProxy by reading name, stringValue and issues from the native field on every
 * access, so nothing is cached here. ParsedField sends all its reads through this class.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.parser.internal.module.NativeParsedField
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class ParsedFieldProxyAdapter(
    private val impl: NativeParsedField,
    internal val proxyCache: ProxyCache = globalProxyCache
) : ParsedFieldProxy {

    override val name: String
        get() = impl.name

    override val rawString: String
        get() = impl.stringValue

    override val issues: List<String>
        get() = impl.issues

    override fun _impl(): NativeParsedField {
        return impl
    }
}
