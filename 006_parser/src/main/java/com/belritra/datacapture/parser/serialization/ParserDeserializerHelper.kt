/*
 * Declares the calls that native deserialization makes back into Kotlin: createParser supplies the
 * Parser for a context and data format, and updateParserFromJson is offered the parser with its
 * JSON. ParserDeserializerHelperReversedAdapter maps native arguments onto these methods.
 */
package com.belritra.datacapture.parser.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.serialization.DataCaptureDeserializerHelper
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.parser.Parser
import com.belritra.datacapture.parser.ParserDataFormat
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializerHelper
import com.belritra.datacapture.tools.internal.sdk.ProxyCacheResult
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(NativeParserDeserializerHelper::class)
interface ParserDeserializerHelper : DataCaptureDeserializerHelper {
    /**
     * The adapter stores the returned Parser in the proxy cache both ways, so later native calls
     * can be mapped back to it.
     */
    @ProxyFunction
    @ProxyCacheResult
    fun createParser(dataCaptureContext: DataCaptureContext, dataFormat: ParserDataFormat): Parser

    @ProxyFunction
    fun updateParserFromJson(parser: Parser, json: JsonValue)
}
