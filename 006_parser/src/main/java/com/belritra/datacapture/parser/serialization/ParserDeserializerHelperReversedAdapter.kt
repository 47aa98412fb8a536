/*
 * Adapts a Kotlin ParserDeserializerHelper to the native helper interface, translating between
 * native handles and SDK objects through a ProxyCache. createParser turns the native context into
 * an SDK one, asks the helper for a Parser, records Parser and NativeParser against each other,
 * and returns the native impl. updateParserFromJson depends on that order: require resolves the
 * SDK Parser only from the NativeParser entry that createParser stored.
 */
package com.belritra.datacapture.parser.serialization

import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.parser.Parser
import com.belritra.datacapture.parser.ParserDataFormat
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializerHelper
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class ParserDeserializerHelperReversedAdapter(
    private val helper: ParserDeserializerHelper,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : NativeParserDeserializerHelper() {

    override fun createParser(
        context: NativeDataCaptureContext,
        dataFormat: ParserDataFormat,
    ): NativeParser {
        // The native context is converted only when no SDK object is already cached for it.
        val parser = proxyCache.getOrPut(NativeDataCaptureContext::class, null, context) {
            CoreNativeTypeFactory.convert(context)
        }.run {
            helper.createParser(
                this@run,
                dataFormat,
            ).also {
                proxyCache.put(Parser::class, null, it, it._impl())
                proxyCache.put(NativeParser::class, null, it._impl(), it)
            }
        }
        return parser._impl()
    }

    override fun updateParserFromJson(
        parser: NativeParser,
        json: NativeJsonValue,
    ) {
        val sdkParser: Parser = proxyCache.require(NativeParser::class, null, parser)
        val sdkJson = proxyCache.getOrPut(NativeJsonValue::class, null, json) {
            CoreNativeTypeFactory.convert(json)
        }
        helper.updateParserFromJson(sdkParser, sdkJson)
    }
}
