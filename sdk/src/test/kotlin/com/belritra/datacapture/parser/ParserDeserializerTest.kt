/*
 * Builds a GS1 parser from JSON, then updates it through a deserializer with a listener attached,
 * and checks the callbacks, the warnings and the effect of the new options. A second test checks
 * that an unknown format, an unsupported format and an unknown option are each refused at
 * creation.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.parser.serialization.ParserDeserializer
import com.belritra.datacapture.parser.serialization.ParserDeserializerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParserDeserializerTest {

    private val context = DataCaptureContext.create()

    @Test
    fun fromJsonThenUpdateFromJsonWithListener() {
        val parser = Parser.fromJson(context, """{"dataFormat": "gs1_ai", "options": {"allowHumanReadableCodes": false}}""")
        // With human-readable codes disallowed, the parenthesised form is rejected.
        assertThrows(ParserException::class.java) { parser.parseString("(10)ABC") }

        val events = mutableListOf<String>()
        val deserializer = ParserDeserializer().apply {
            listener = object : ParserDeserializerListener {
                override fun onParserDeserializationStarted(deserializer: ParserDeserializer, parser: Parser, json: JsonValue) {
                    events.add("started ${parser.id} $json")
                }

                override fun onParserDeserializationFinished(deserializer: ParserDeserializer, parser: Parser, json: JsonValue) {
                    events.add("finished ${parser.id}")
                }
            }
        }
        val json = """{"options":{"allowHumanReadableCodes":true},"colour":"red"}"""
        // The update happens in place and returns the same parser; the listener sees started with
        // the raw JSON text, then finished.
        assertSame(parser, deserializer.updateParserFromJson(parser, json))
        assertEquals(listOf("started ${parser.id} $json", "finished ${parser.id}"), events)
        // An unknown top-level key only produces a warning, whereas an unknown option key throws
        // in the next test.
        assertEquals(listOf("Unused key 'colour'"), deserializer.warnings)
        // The updated option now lets the parenthesised form parse.
        assertEquals("ABC", parser.parseString("(10)ABC").fields.single().rawString)
    }

    @Test
    fun badJsonIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { Parser.fromJson(context, """{"dataFormat": "morse"}""") }
        // VIN is a known format that this parser does not support, so it raises a different
        // exception from an unknown format.
        assertThrows(UnsupportedOperationException::class.java) { Parser.fromJson(context, """{"dataFormat": "vin"}""") }
        assertThrows(IllegalArgumentException::class.java) {
            Parser.fromJson(context, """{"dataFormat": "gs1_ai", "options": {"speed": 2}}""")
        }
    }
}
