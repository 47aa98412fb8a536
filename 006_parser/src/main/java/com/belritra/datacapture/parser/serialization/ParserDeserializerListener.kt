package com.belritra.datacapture.parser.serialization

import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.parser.Parser
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializerListener
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

/**
 * Native events reach this listener with the owning ParserDeserializer passed as the deserializer
 * argument. Both methods have empty default bodies, so an implementer can override just the event
 * it needs. Started is delivered before Finished for the same parser and JSON.
 */
@ProxyReversedAdapter(NativeParserDeserializerListener::class, owner = ParserDeserializer::class)
interface ParserDeserializerListener {
    /**
     * Called when a parser deserialization from json has started.
     *
     * @param deserializer The deserializer that triggered the callback.
     * @param parser The [Parser] object associated with a data capture context to apply
     * deserialization to.
     * @param json The Json to deserialize from.
     */
    @ProxyFunction
    fun onParserDeserializationStarted(
        deserializer: ParserDeserializer,
        parser: Parser,
        json: JsonValue,
    ) {}

    /**
     * Called when a parser deserialization from json has finished.
     *
     * @param deserializer The deserializer that triggered the callback.
     * @param parser The [Parser] object associated with a data capture context
     * to which the deserialization has been applied.
     * @param json The Json the parser was deserialized from.
     */
    @ProxyFunction
    fun onParserDeserializationFinished(
        deserializer: ParserDeserializer,
        parser: Parser,
        json: JsonValue,
    ) {}
}
