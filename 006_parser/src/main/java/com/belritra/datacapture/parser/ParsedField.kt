/*
 * Wraps one native parsed field. Name, raw string and issues are fetched through a proxy adapter
 * on each read, while the field's JSON is decoded only once, into a plain object.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.core.internal.sdk.utils.JsonUtils
import com.belritra.datacapture.parser.internal.module.NativeParsedField
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

class ParsedField(
    impl: NativeParsedField
) : ParsedFieldProxy {

    private val proxy: ParsedFieldProxyAdapter = ParsedFieldProxyAdapter(impl)

    /**
     * This runs while the object is built. It has to come after proxy, because _impl() reads proxy
     * and Kotlin runs property initializers in declaration order.
     */
    val parsed: Any? = JsonUtils.objectFromJson(_impl().jsonData)

    @NativeImpl
    override fun _impl(): NativeParsedField = proxy._impl()
    @get:ProxyFunction(property = "name")
    override val name: String
        get() = proxy.name

    @get:ProxyFunction(property = "rawString", nativeName = "getStringValue")
    override val rawString: String
        get() = proxy.rawString

    @get:ProxyFunction(property = "issues")
    override val issues: List<String>
        get() = proxy.issues
}
