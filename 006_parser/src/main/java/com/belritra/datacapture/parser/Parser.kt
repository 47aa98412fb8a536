/*
 * Wraps a native parser that turns text or bytes into ParsedData and acts as a component of a data
 * capture context. Parsers are made by forFormat or fromJson, and setOptions and updateFromJson
 * change an existing one. Each native call returns a result that is checked with ok() before
 * value() is read, and a failure is thrown as an exception.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.component.DataCaptureComponent
import com.belritra.datacapture.core.internal.sdk.annotations.Mockable
import com.belritra.datacapture.core.internal.sdk.component.NativeDataCaptureComponent
import com.belritra.datacapture.core.internal.sdk.utils.JsonUtils
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.parser.serialization.ParserDeserializer
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@Mockable
class Parser(
    impl: NativeParser
) : DataCaptureComponent,
    ParserProxy {

    private val proxy: ParserProxyAdapter = ParserProxyAdapter(impl)

    @NativeImpl
    override fun _impl(): NativeParser = proxy._impl()
    @NativeImpl
    override fun _dataCaptureComponentImpl(): NativeDataCaptureComponent =
        proxy._dataCaptureComponentImpl()

    @get:ProxyFunction(property = "id", nativeName = "getIdentifier")
    override val id: String
        get() = proxy.id

    /**
     * A native failure is thrown as ParserException with the error's code, message and additional
     * info. On success the result is wrapped, and its fields are built only when they are first
     * read.
     */
    fun parseString(data: String): ParsedData {
        val result = _impl().parseString(data)

        if (!result.ok()) {
            result.error().let {
                throw ParserException(it.code, it.message, it.additionalInfo)
            }
        }
        return ParsedData(result.value())
    }

    /**
     * Works like parseString, but the input reaches the native parser as raw bytes.
     */
    fun parseRawData(data: ByteArray): ParsedData {
        val result = _impl().parseRawData(data)

        if (!result.ok()) {
            result.error().let {
                throw ParserException(it.code, it.message, it.additionalInfo)
            }
        }
        return ParsedData(result.value())
    }

    fun updateFromJson(jsonData: String) {
        ParserDeserializer().updateParserFromJson(this, jsonData)
    }

    /**
     * The whole map becomes one JSON string before the native call. If the options are rejected,
     * an IllegalArgumentException carries the native error text.
     */
    fun setOptions(options: Map<String, Any?>) {
        val optionsJson = JsonUtils.jsonFromObject(options)

        val result = _impl().setOptions(optionsJson)

        if (!result.ok()) {
            throw IllegalArgumentException(result.error())
        }
    }

    companion object {

        @JvmStatic
        fun forFormat(
            dataCaptureContext: DataCaptureContext,
            dataFormat: ParserDataFormat
        ): Parser {

            // If the native layer cannot make a parser for this format, an
            // UnsupportedOperationException is thrown.
            val result = NativeParser.create(dataCaptureContext._impl(), dataFormat)

            if (!result.ok()) {
                throw UnsupportedOperationException(result.error())
            }

            return Parser(result.value())
        }

        @JvmStatic
        fun fromJson(dataCaptureContext: DataCaptureContext, jsonData: String): Parser {
            return ParserDeserializer().parserFromJson(dataCaptureContext, jsonData)
        }
    }
}
