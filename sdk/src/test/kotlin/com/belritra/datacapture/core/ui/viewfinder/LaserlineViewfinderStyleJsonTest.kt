/*
 * Round-trips every laserline style through its JSON serializer and deserializer, and checks that
 * malformed input is refused.
 */
package com.belritra.datacapture.core.ui.viewfinder

import com.belritra.datacapture.core.ui.viewfinder.serialization.LaserlineViewfinderStyleDeserializer
import com.belritra.datacapture.core.ui.viewfinder.serialization.LaserlineViewfinderStyleSerializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class LaserlineViewfinderStyleJsonTest {

    @Test
    fun stylesSurviveJsonAndBadJsonIsRefused() {
        for (style in LaserlineViewfinderStyle.entries) {
            assertEquals(style, LaserlineViewfinderStyleDeserializer.fromJson(LaserlineViewfinderStyleSerializer.toJson(style)))
        }
        // ANIMATED becomes the JSON string animated, not an object.
        assertEquals("\"animated\"", LaserlineViewfinderStyleSerializer.toJson(LaserlineViewfinderStyle.ANIMATED))
        // An unknown name, a number and truncated JSON each raise IllegalArgumentException.
        for (bad in listOf("\"sparkling\"", "42", "{")) {
            assertThrows(IllegalArgumentException::class.java) { LaserlineViewfinderStyleDeserializer.fromJson(bad) }
        }
    }
}
