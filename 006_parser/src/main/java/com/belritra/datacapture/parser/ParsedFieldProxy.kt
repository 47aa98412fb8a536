/*
 * Declares the values a native parsed field offers. The annotations link each property to a native
 * getter, and rawString is linked to getStringValue instead of a getter with its own name.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.parser.internal.module.NativeParsedField
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@ProxyAdapter(NativeParsedField::class)
interface ParsedFieldProxy {

    @NativeImpl
    fun _impl(): NativeParsedField

    @get:ProxyFunction(property = "name")
    val name: String

    @get:ProxyFunction(property = "rawString", nativeName = "getStringValue")
    val rawString: String

    @get:ProxyFunction(property = "issues")
    val issues: List<String>
}
