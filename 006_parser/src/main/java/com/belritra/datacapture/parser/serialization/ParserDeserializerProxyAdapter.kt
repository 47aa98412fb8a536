/*
 * Implements the parser deserializer proxy by delegating to a NativeParserDeserializer and
 * converting between platform and native objects through a proxy cache. Before native calls,
 * platform arguments are registered under their native handles, so callbacks and later lookups
 * resolve back to the same instances. Native results are then taken from the cache rather than
 * newly wrapped. A helper is wrapped in a reversed adapter before it is handed to native code.
 */
package com.belritra.datacapture.parser.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureComponentDeserializer
import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.parser.Parser
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializer
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class ParserDeserializerProxyAdapter constructor(
    private val impl: NativeParserDeserializer,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : ParserDeserializerProxy {
    /**
     * This is obtained once, at construction, so every _componentDeserializerImpl call returns the
     * same instance.
     */
    private val componentDeserializerImpl: NativeDataCaptureComponentDeserializer =
        impl.asComponentDeserializer()

    override val warnings: List<String>
        get() {
            return impl.warnings
        }

    override fun _impl(): NativeParserDeserializer {
        return impl
    }

    override fun _componentDeserializerImpl(): NativeDataCaptureComponentDeserializer {
        return componentDeserializerImpl
    }

    override var _helper: ParserDeserializerHelper
        get() {
            val nativeHelper = impl.helper
            // The getter relies on the native helper having a cache entry, which the setter below
            // creates.
            return proxyCache.requireByValue(ParserDeserializerHelper::class, nativeHelper)
        }
        set(value) {
            // The adapter is cached per platform helper, so setting the same helper again reuses
            // its adapter.
            val adapter =
                proxyCache.getOrPut(ParserDeserializerHelper::class, null, value) {
                    ParserDeserializerHelperReversedAdapter(value)
                }
            impl.helper = adapter
        }

    /**
     * This stays unset until _setDeserializer runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var deserializer: ParserDeserializer

    override fun _deserializer(): ParserDeserializer {
        return deserializer
    }

    override fun _setDeserializer(deserializer: ParserDeserializer) {
        this.deserializer = deserializer
    }

    override fun updateParserFromJson(
        parser: Parser,
        jsonData: String,
    ): Parser {
        val nativeParser = parser._impl()
        // The parser is registered before the native call so that lookups by native parser during
        // the update, such as the listener adapter's require, resolve to this parser.
        proxyCache.put(NativeParser::class, null, nativeParser, parser)
        val json = CoreNativeTypeFactory.convert(jsonData)
        impl.updateParserFromJson(nativeParser, json)
        // The caller gets back the same instance it passed in.
        return parser
    }

    override fun _parserFromJson(
        dataCaptureContext: DataCaptureContext,
        jsonData: String,
    ): Parser {
        val nativeContext = dataCaptureContext._impl()
        proxyCache.put(NativeDataCaptureContext::class, null, nativeContext, dataCaptureContext)
        val nativeJson = CoreNativeTypeFactory.convert(jsonData)
        val nativeParser = impl.parserFromJson(nativeContext, nativeJson)
        // The result is not wrapped here, so the returned native parser must already have an entry
        // in the cache.
        return proxyCache.require<NativeParser, Parser>(NativeParser::class, null, nativeParser)
    }
}
