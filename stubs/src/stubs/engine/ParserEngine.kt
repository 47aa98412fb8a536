// Stand-in for the native parser engine (libsdc-parser): a parser of GS1 element strings with a
// handful of application identifiers; the other data formats are refused. Robolectric's shadow of
// NativeParser.create hands it out.
package stubs.engine

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.component.NativeDataCaptureComponent
import com.belritra.datacapture.parser.ParserDataFormat
import com.belritra.datacapture.parser.internal.module.NativeParsedData
import com.belritra.datacapture.parser.internal.module.NativeParsedDataResult
import com.belritra.datacapture.parser.internal.module.NativeParsedField
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.parser.internal.module.NativeParserError
import com.belritra.datacapture.parser.internal.module.NativeParserResult
import com.belritra.datacapture.parser.internal.module.NativeVoidResult
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeParser::class)
class ShadowNativeParser {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: NativeDataCaptureContext, dataFormat: ParserDataFormat): NativeParserResult =
            if (dataFormat == ParserDataFormat.GS1_AI) {
                NativeParserResult(Gs1Parser(), null)
            } else {
                NativeParserResult(null, "Data format $dataFormat is not supported")
            }
    }
}

/** GS1 element strings, raw (FNC1 as the GS character) or human readable ("(01)..."). */
class Gs1Parser : NativeParser() {

    private class Ai(val length: Int, val fixed: Boolean, val kind: Kind)
    private enum class Kind { CHECKED_DIGITS, DIGITS, NUMBER, DATE, TEXT }

    private val identifier = "parser-${counter.incrementAndGet()}"
    private val component = object : NativeDataCaptureComponent() {}
    private var allowHumanReadableCodes = true

    override fun getIdentifier(): String = identifier

    override fun asDataCaptureComponent(): NativeDataCaptureComponent = component

    override fun parseRawData(data: ByteArray): NativeParsedDataResult = parseString(String(data, Charsets.ISO_8859_1))

    override fun setOptions(optionsJson: String): NativeVoidResult {
        val options = JSONObject(optionsJson)
        for (key in options.keys()) {
            val value = options.get(key)
            when {
                key != "allowHumanReadableCodes" -> return NativeVoidResult("Unknown option '$key'")
                value !is Boolean -> return NativeVoidResult("Option '$key' takes true or false")
                else -> allowHumanReadableCodes = value
            }
        }
        return NativeVoidResult(null)
    }

    override fun parseString(data: String): NativeParsedDataResult {
        val text = data.removePrefix("]C1").removePrefix("]d2").removePrefix("]Q3")
        val elements = try {
            (if (text.startsWith("(")) humanReadableElements(text) else rawElements(text)).ifEmpty {
                throw Gs1Error(ERROR_FORMAT, "No element string in the data", 0, "")
            }
        } catch (e: Gs1Error) {
            return NativeParsedDataResult(null, NativeParserError(e.code, e.message!!, e.info.toString()))
        }
        val fields = ArrayList<NativeParsedField>()
        val json = JSONArray()
        for ((ai, value) in elements) {
            val field = field(ai, value)
            fields.add(field)
            json.put(JSONObject().put("name", ai).put("rawString", value).put("issues", JSONArray(field.issues))
                .put("parsed", JSONTokener(field.jsonData).nextValue()))
        }
        return NativeParsedDataResult(NativeParsedData(json.toString(), fields), null)
    }

    private fun humanReadableElements(text: String): List<Pair<String, String>> {
        if (!allowHumanReadableCodes) throw Gs1Error(ERROR_FORMAT, "Human readable codes are not allowed", 0, "")
        val match = Regex("""\((\d{2})\)([^(]*)""")
        val elements = match.findAll(text).map { it.groupValues[1] to it.groupValues[2] }.toList()
        if (elements.sumOf { it.first.length + it.second.length + 2 } != text.length) {
            throw Gs1Error(ERROR_FORMAT, "Malformed human readable element string", 0, "")
        }
        return elements.onEach { (ai, value) -> check(ai, value, text.indexOf("($ai)")) }
    }

    private fun rawElements(text: String): List<Pair<String, String>> {
        val elements = mutableListOf<Pair<String, String>>()
        var position = 0
        while (position < text.length) {
            if (text[position] == GS) { position++; continue }
            if (position + 2 > text.length) throw Gs1Error(ERROR_FORMAT, "Truncated application identifier", position, "")
            val ai = text.substring(position, position + 2)
            val spec = AIS[ai] ?: throw Gs1Error(ERROR_UNKNOWN_AI, "Unknown application identifier '$ai'", position, ai)
            val start = position + 2
            val end = if (spec.fixed) start + spec.length else text.indexOf(GS, start).let { if (it < 0) text.length else it }
            if (end > text.length) throw Gs1Error(ERROR_FORMAT, "AI $ai needs ${spec.length} characters", position, ai)
            val value = text.substring(start, end)
            check(ai, value, position)
            elements.add(ai to value)
            position = end
        }
        return elements
    }

    private fun check(ai: String, value: String, position: Int) {
        val spec = AIS[ai] ?: throw Gs1Error(ERROR_UNKNOWN_AI, "Unknown application identifier '$ai'", position, ai)
        val lengthOk = if (spec.fixed) value.length == spec.length else value.length in 1..spec.length
        val digitsOnly = spec.kind != Kind.TEXT
        if (!lengthOk || (digitsOnly && !value.all(Char::isDigit))) {
            throw Gs1Error(ERROR_FORMAT, "Invalid value '$value' for AI $ai", position, ai)
        }
        if (spec.kind == Kind.CHECKED_DIGITS && checkDigit(value.dropLast(1)) != value.last().digitToInt()) {
            throw Gs1Error(ERROR_CHECK_DIGIT, "Invalid check digit in AI $ai", position, ai)
        }
        if (spec.kind == Kind.DATE && value.substring(2, 4).toInt() !in 1..12) {
            throw Gs1Error(ERROR_FORMAT, "Invalid month in AI $ai", position, ai)
        }
    }

    private fun field(ai: String, value: String): NativeParsedField {
        val issues = ArrayList<String>()
        val parsed: Any = when (AIS.getValue(ai).kind) {
            Kind.NUMBER -> value.toLong()
            Kind.DATE -> {
                if (value.endsWith("00")) issues.add("Day 00 stands for the last day of the month")
                JSONObject().put("year", 2000 + value.substring(0, 2).toInt())
                    .put("month", value.substring(2, 4).toInt()).put("day", value.substring(4, 6).toInt())
            }
            else -> value
        }
        val json = if (parsed is String) JSONObject.quote(parsed) else parsed.toString()
        return NativeParsedField(ai, value, issues, json)
    }

    private class Gs1Error(val code: Int, message: String, position: Int, ai: String) : Exception(message) {
        val info: JSONObject = JSONObject().put("position", position).put("ai", ai)
    }

    private companion object {
        const val GS = '\u001d'
        const val ERROR_UNKNOWN_AI = 1
        const val ERROR_FORMAT = 2
        const val ERROR_CHECK_DIGIT = 3
        val counter = AtomicInteger()
        val AIS = mapOf(
            "00" to Ai(18, true, Kind.CHECKED_DIGITS),
            "01" to Ai(14, true, Kind.CHECKED_DIGITS),
            "10" to Ai(20, false, Kind.TEXT),
            "11" to Ai(6, true, Kind.DATE),
            "15" to Ai(6, true, Kind.DATE),
            "17" to Ai(6, true, Kind.DATE),
            "21" to Ai(20, false, Kind.TEXT),
            "37" to Ai(8, false, Kind.NUMBER),
        )

        /** GS1's mod-10 check digit: weights 3 and 1 from the right. */
        fun checkDigit(digits: String): Int {
            val sum = digits.reversed().mapIndexed { i, c -> c.digitToInt() * if (i % 2 == 0) 3 else 1 }.sum()
            return (10 - sum % 10) % 10
        }
    }
}
