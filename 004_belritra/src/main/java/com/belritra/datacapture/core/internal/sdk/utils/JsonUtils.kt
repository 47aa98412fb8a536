/*
 * Turns JSON text into plain Kotlin maps, lists and values, and serialises maps back to text,
 * through Android's org.json classes.
 */
package com.belritra.datacapture.core.internal.sdk.utils

import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/** JSON text to and from maps, lists and plain values. */
object JsonUtils {

    @JvmStatic
    fun jsonFromObject(value: Map<String, Any?>): String = JSONObject(value).toString()

    @JvmStatic
    fun objectFromJson(json: String): Any? = plain(JSONTokener(json).nextValue())

    /**
     * Recurses, so nested objects and arrays become maps and lists, and JSON null becomes Kotlin
     * null.
     */
    private fun plain(value: Any?): Any? = when (value) {
        JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        else -> value
    }
}
