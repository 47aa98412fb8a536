/*
 * Builds a Parser from JSON by delegating to a native deserializer through a proxy adapter.
 * Construction registers this object and a fresh Helper with the proxy, then installs a listener
 * adapter so native start and finish callbacks reach the public listener field. The native side
 * calls back into Helper to create the Parser, which Helper records until parserFromJson clears it
 * after each call. ForwardingListener holds its owner only weakly, so that listener does not keep
 * the deserializer reachable.
 */
package com.belritra.datacapture.parser.serialization

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.capture.serialization.DataCaptureDeserializerHelper
import com.belritra.datacapture.core.component.serialization.DataCaptureComponentDeserializer
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.parser.Parser
import com.belritra.datacapture.parser.ParserDataFormat
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializer
import java.lang.ref.WeakReference

@Mockable
class ParserDeserializer(
    impl: NativeParserDeserializer,
) : DataCaptureComponentDeserializer,
    ParserDeserializerProxy by ParserDeserializerProxyAdapter(impl) {

    init {
        _setDeserializer(this)
        _helper = Helper()

        impl.setListener(
            ParserDeserializerListenerReversedAdapter(ForwardingListener(this), this),
        )
    }

    /**
     * Native callbacks are dropped while this is null; assign it to observe deserialization start
     * and finish.
     */
    var listener: ParserDeserializerListener? = null

    class Helper : ParserDeserializerHelper, DataCaptureDeserializerHelper {

        private var deserializedParser: Parser? = null

        override fun clear() {
            deserializedParser = null
        }

        /**
         * Native deserialization calls this to obtain the Parser, which is built for the given
         * context and format and then remembered in deserializedParser.
         */
        override fun createParser(
            dataCaptureContext: DataCaptureContext,
            dataFormat: ParserDataFormat,
        ): Parser =
            Parser.forFormat(dataCaptureContext, dataFormat).apply {
                deserializedParser = this
            }

        override fun updateParserFromJson(parser: Parser, json: JsonValue) {
            // Nothing to do here - json deserialization is done natively.
        }
    }

    constructor() : this(
        NativeParserDeserializer.create(),
    )

    /**
     * The clear in also runs only when _parserFromJson returns normally, so a thrown exception
     * leaves the last created parser stored in the helper.
     */
    fun parserFromJson(
        dataCaptureContext: DataCaptureContext,
        jsonData: String,
    ): Parser =
        _parserFromJson(dataCaptureContext, jsonData).also {
            // The helper is reset once the parser has been deserialized.
            _helper.clear()
        }

    private class ForwardingListener(
        owner: ParserDeserializer,
    ) : ParserDeserializerListener {
        /**
         * Once the deserializer has been collected, get() returns null and both callbacks do
         * nothing.
         */
        private val owner = WeakReference(owner)

        override fun onParserDeserializationStarted(
            deserializer: ParserDeserializer,
            parser: Parser,
            json: JsonValue,
        ) {
            owner.get()?.listener?.onParserDeserializationStarted(deserializer, parser, json)
        }

        override fun onParserDeserializationFinished(
            deserializer: ParserDeserializer,
            parser: Parser,
            json: JsonValue,
        ) {
            owner.get()?.listener?.onParserDeserializationFinished(deserializer, parser, json)
        }
    }
}
