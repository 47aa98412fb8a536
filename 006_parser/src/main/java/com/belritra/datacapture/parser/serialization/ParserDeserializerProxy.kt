/*
 * Declares the platform-side surface of the parser deserializer, which its ProxyAdapter annotation
 * binds to NativeParserDeserializer. The annotated members pair each platform function or property
 * with a native name or role. The two NativeImpl functions expose the underlying native handles.
 * ParserDeserializerProxyAdapter implements this interface.
 */
package com.belritra.datacapture.parser.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.component.serialization.DataCaptureComponentDeserializer
import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureComponentDeserializer
import com.belritra.datacapture.parser.Parser
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializer
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyGetter
import com.belritra.datacapture.tools.internal.sdk.ProxyGetterKind
import com.belritra.datacapture.tools.internal.sdk.ProxySetter

@ProxyAdapter(NativeParserDeserializer::class)
interface ParserDeserializerProxy : DataCaptureComponentDeserializer {
    @NativeImpl
    fun _impl(): NativeParserDeserializer

    /**
     * Returns the same native deserializer, seen through the generic component deserializer
     * interface.
     */
    @NativeImpl
    fun _componentDeserializerImpl(): NativeDataCaptureComponentDeserializer

    @get:ProxyFunction(nativeName = "getHelper", property = "_helper")
    @set:ProxyFunction(nativeName = "setHelper", property = "_helper")
    var _helper: ParserDeserializerHelper

    /**
     * This is the read side of a stored platform deserializer. In the adapter, calling it before
     * _setDeserializer fails.
     */
    @ProxyGetter(ProxyGetterKind.WITH_SETTER)
    fun _deserializer(): ParserDeserializer

    @ProxySetter
    fun _setDeserializer(deserializer: ParserDeserializer)

    @get:ProxyFunction(property = "warnings")
    val warnings: List<String>

    /**
     * Builds a new Parser for the given context from a JSON string.
     */
    @ProxyFunction(nativeName = "parserFromJson")
    fun _parserFromJson(
        dataCaptureContext: DataCaptureContext,
        jsonData: String,
    ): Parser

    /**
     * Applies JSON to an existing parser and returns that parser.
     */
    @ProxyFunction(nativeName = "updateParserFromJson")
    fun updateParserFromJson(
        parser: Parser,
        jsonData: String,
    ): Parser
}
