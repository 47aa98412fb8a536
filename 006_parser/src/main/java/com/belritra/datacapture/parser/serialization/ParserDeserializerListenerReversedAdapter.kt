/*
 * Forwards native deserialization start and finish events to a platform
 * ParserDeserializerListener, converting each native argument to its platform counterpart through
 * the proxy cache. The owning deserializer is held weakly. Both callbacks check the owner first
 * and drop the event once the owner has been collected. The deserializer and JSON entries are
 * created in the cache on demand, but the parser must already be registered there.
 */
package com.belritra.datacapture.parser.serialization

import com.belritra.datacapture.core.internal.sdk.CoreNativeTypeFactory
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.parser.Parser
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializer
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializerListener
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

import java.lang.ref.WeakReference

class ParserDeserializerListenerReversedAdapter(
    private val listener: ParserDeserializerListener,
    deserializer: ParserDeserializer,
    internal val proxyCache: ProxyCache = globalProxyCache,
) : NativeParserDeserializerListener() {
    /**
     * This is weak so that the adapter, which native code holds, does not keep the platform
     * deserializer alive.
     */
    private val owner: WeakReference<ParserDeserializer> = WeakReference(deserializer)

    override fun onParserDeserializationStarted(
        deserializer: NativeParserDeserializer,
        parser: NativeParser,
        json: NativeJsonValue,
    ) {
        val ownerDeserializer = owner.get()
        // If the owner is gone, the listener is not called at all for this event.
        if (ownerDeserializer == null) {
            return
        }
        // The parser is looked up with require, so the native parser must already have a cache
        // entry. updateParserFromJson, for example, creates that entry before its native call.
        listener.onParserDeserializationStarted(
            // The native deserializer is mapped to the owning deserializer.
            proxyCache.getOrPut(
                NativeParserDeserializer::class, null, deserializer,
            ) { ownerDeserializer },
            proxyCache.require<NativeParser, Parser>(NativeParser::class, null, parser),
            proxyCache.getOrPut(NativeJsonValue::class, null, json) {
                // The JSON is converted only when the cache holds no value for this native JSON.
                CoreNativeTypeFactory.convert(json)
            },
        )
    }

    override fun onParserDeserializationFinished(
        deserializer: NativeParserDeserializer,
        parser: NativeParser,
        json: NativeJsonValue,
    ) {
        val ownerDeserializer = owner.get()
        if (ownerDeserializer == null) {
            return
        }
        // This uses the same argument mapping as the started callback.
        listener.onParserDeserializationFinished(
            proxyCache.getOrPut(
                NativeParserDeserializer::class, null, deserializer,
            ) { ownerDeserializer },
            proxyCache.require<NativeParser, Parser>(NativeParser::class, null, parser),
            proxyCache.getOrPut(NativeJsonValue::class, null, json) {
                CoreNativeTypeFactory.convert(json)
            },
        )
    }
}
