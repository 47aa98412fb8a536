// Stand-in for the native parser deserializer (libsdc-parser): builds or updates a parser from
// JSON such as {"dataFormat": "gs1_ai", "options": {...}}, through the helper and listener that the
// SDK registers, and collects warnings for keys it does not use.
package stubs.engine

import com.belritra.datacapture.core.internal.module.serialization.NativeDataCaptureComponentDeserializer
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.parser.ParserDataFormat
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializer
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializerHelper
import com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializerListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.belritra.datacapture.parser.internal.module.serialization.NativeParserDeserializer\$CppProxy")
class ShadowNativeParserDeserializerCppProxy {
    companion object {
        @JvmStatic
        @Implementation
        fun create(): NativeParserDeserializer = StubParserDeserializer()
    }
}

class StubParserDeserializer : NativeParserDeserializer() {

    private val component = object : NativeDataCaptureComponentDeserializer() {}
    private var helper: NativeParserDeserializerHelper? = null
    private var listener: NativeParserDeserializerListener? = null
    private val warnings = ArrayList<String>()

    override fun asComponentDeserializer(): NativeDataCaptureComponentDeserializer = component

    override fun setHelper(helper: NativeParserDeserializerHelper) {
        this.helper = helper
    }

    override fun getHelper(): NativeParserDeserializerHelper? = helper

    override fun setListener(listener: NativeParserDeserializerListener) {
        this.listener = listener
    }

    override fun getWarnings(): ArrayList<String> = ArrayList(warnings)

    override fun parserFromJson(dataCaptureContext: NativeDataCaptureContext, jsonValue: NativeJsonValue): NativeParser {
        val name = (jsonValue as StubJsonValue).objectValue.optString("dataFormat")
        val format = ParserDataFormat.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: throw IllegalArgumentException("Unknown data format '$name'")
        val parser = helper!!.createParser(dataCaptureContext, format)
        updateParserFromJson(parser, jsonValue)
        return parser
    }

    override fun updateParserFromJson(parser: NativeParser, jsonValue: NativeJsonValue) {
        val json = (jsonValue as StubJsonValue).objectValue
        warnings.clear()
        listener?.onParserDeserializationStarted(this, parser, jsonValue)
        json.optJSONObject("options")?.let {
            val result = parser.setOptions(it.toString())
            if (!result.ok()) throw IllegalArgumentException(result.error())
        }
        json.keys().asSequence().filter { it != "dataFormat" && it != "options" }.forEach {
            warnings.add("Unused key '$it'")
        }
        helper?.updateParserFromJson(parser, jsonValue)
        listener?.onParserDeserializationFinished(this, parser, jsonValue)
    }
}
