/*
 * Wraps a native parse result: the JSON text is read through a proxy adapter, and the fields are
 * turned into ParsedField wrappers on first use.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.parser.internal.module.NativeParsedData
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

class ParsedData internal constructor(
    impl: NativeParsedData
) : ParsedDataProxy {

    private val proxy: ParsedDataProxyAdapter = ParsedDataProxyAdapter(impl)

    val fields: List<ParsedField> by lazy {
        _impl().fields.map(::ParsedField)
    }

    /**
     * This map is built from fields on first access. If two fields share a name, associateBy keeps
     * only the last one.
     */
    val fieldsByName: Map<String, ParsedField> by lazy {
        fields.associateBy(ParsedField::name)
    }

    @NativeImpl
    override fun _impl(): NativeParsedData = proxy._impl()

    @get:ProxyFunction(nativeName = "getJsonData", property = "jsonString")
    override val jsonString: String
        get() = proxy.jsonString
}
