/*
 * Exposes JSON serialization of a LaserlineViewfinderStyle by delegating to the internal toJson
 * extension, which converts through the native enum.
 */
package com.belritra.datacapture.core.ui.viewfinder.serialization

import com.belritra.datacapture.core.ui.viewfinder.LaserlineViewfinderStyle

@Deprecated(message = "The LaserlineViewfinderStyle will be removed in the future")
object LaserlineViewfinderStyleSerializer {

    @JvmStatic
    fun toJson(style: LaserlineViewfinderStyle): String = style.toJson()
}
