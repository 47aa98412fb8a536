/*
 * Ties this interface to NativeParsedData through annotations: _impl is marked as the native
 * object, and jsonString is mapped to its getJsonData method.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.parser.internal.module.NativeParsedData
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@ProxyAdapter(NativeParsedData::class)
interface ParsedDataProxy {

    @NativeImpl
    fun _impl(): NativeParsedData

    @get:ProxyFunction(nativeName = "getJsonData", property = "jsonString")
    val jsonString: String
}
