/*
 * Runs a GS1 application identifier parser over human-readable and raw element strings, malformed
 * input, an unsupported format and option changes. Each test instance builds its own parser, so
 * option changes do not carry into other tests.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.core.capture.DataCaptureContext
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParserTest {

    private val context = DataCaptureContext.create()
    private val parser = Parser.forFormat(context, ParserDataFormat.GS1_AI)

    @Test
    fun parsesHumanReadableAndRawElementStrings() {
        // Fields come back in input order. The AI 17 value 251200 parses to year 2025, month 12
        // and day 0, with one issue attached.
        val data = parser.parseString("(01)09521234543213(17)251200(10)ABC123")
        assertEquals(listOf("01", "17", "10"), data.fields.map { it.name })
        assertEquals("ABC123", data.fieldsByName.getValue("10").rawString)
        val expiry = data.fieldsByName.getValue("17")
        assertEquals(mapOf("year" to 2025, "month" to 12, "day" to 0), expiry.parsed)
        assertEquals(1, expiry.issues.size)
        // jsonString holds one array entry per field, so index 1 is the AI 17 entry.
        val json = JSONArray(data.jsonString)
        assertEquals(3, json.length())
        assertEquals(12, json.getJSONObject(1).getJSONObject("parsed").getInt("month"))

        // Raw data starts with the symbology identifier ]C1. The GS separator ends the
        // variable-length AI 10 value LOT7 before AI 37, which parses to the number 12.
        val raw = parser.parseRawData("]C10104012345123456${GS}10LOT7${GS}3712".toByteArray())
        assertEquals(listOf("01", "10", "37"), raw.fields.map { it.name })
        assertEquals("LOT7", raw.fieldsByName.getValue("10").parsed)
        assertEquals(12, raw.fieldsByName.getValue("37").parsed)
    }

    @Test
    fun malformedDataThrowsTheEnginesError() {
        // These are the same digits as the valid example with the last one changed, so the check
        // digit fails with code 3.
        val checkDigit = assertThrows(ParserException::class.java) { parser.parseString("(01)09521234543214") }
        assertEquals(3, checkDigit.code)
        assertEquals("Invalid check digit in AI 01", checkDigit.message)
        val unknown = assertThrows(ParserException::class.java) { parser.parseString("9912345") }
        assertEquals(1, unknown.code)
        // There are too few digits for AI 01, and additionalInfo is JSON that names the AI.
        assertEquals("01", assertThrows(ParserException::class.java) { parser.parseString("01123") }
            .additionalInfo.let { org.json.JSONObject(it).getString("ai") })
    }

    @Test
    fun unsupportedFormatIsRefused() {
        assertThrows(UnsupportedOperationException::class.java) { Parser.forFormat(context, ParserDataFormat.VIN) }
    }

    @Test
    fun optionsAreAppliedOrRejected() {
        parser.setOptions(mapOf("allowHumanReadableCodes" to false))
        assertThrows(ParserException::class.java) { parser.parseString("(10)ABC") }
        // The plain element string, without parentheses, still parses.
        assertEquals("ABC", parser.parseString("10ABC").fields.single().rawString)
        // An unknown key and a wrong value type both throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { parser.setOptions(mapOf("strict" to true)) }
        assertThrows(IllegalArgumentException::class.java) { parser.setOptions(mapOf("allowHumanReadableCodes" to "yes")) }
    }

    private companion object {
        /**
         * ASCII group separator, used as the GS1 field separator in raw data.
         */
        const val GS = '\u001d'
    }
}
