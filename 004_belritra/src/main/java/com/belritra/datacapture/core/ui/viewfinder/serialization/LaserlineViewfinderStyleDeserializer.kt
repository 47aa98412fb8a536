/*
 * Turns a JSON string into a LaserlineViewfinderStyle in two steps: the native enum is parsed
 * first, then mapped to the public type with fromNative.
 */
package com.belritra.datacapture.core.ui.viewfinder.serialization

import com.belritra.datacapture.core.internal.module.serialization.NativeEnumDeserializer
import com.belritra.datacapture.core.ui.viewfinder.LaserlineViewfinderStyle
import com.belritra.datacapture.core.ui.viewfinder.fromNative

@Deprecated(message = "The LaserlineViewfinderStyle will be removed in the future")
object LaserlineViewfinderStyleDeserializer {
    /**
     * JvmStatic lets Java callers invoke fromJson on the class itself, without INSTANCE.
     */
    @JvmStatic
    fun fromJson(json: String): LaserlineViewfinderStyle = NativeEnumDeserializer
        .laserlineViewfinderStyleFromJsonString(json)
        .fromNative()
}
