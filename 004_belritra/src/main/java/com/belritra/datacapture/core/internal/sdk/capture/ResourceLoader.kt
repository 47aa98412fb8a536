/*
 * Reads a raw resource fully into memory, looked up by the file name of a given path; names that
 * do not resolve give an empty array.
 */
package com.belritra.datacapture.core.internal.sdk.capture

import com.belritra.datacapture.core.internal.module.e.Logger
import com.belritra.datacapture.core.internal.sdk.utils.ResourceResolver
import java.io.File

class ResourceLoader : NativeResourceLoader() {

    override fun load(identifier: String): ByteArray {
        // Only the last path segment minus its last extension is used, so "sounds/beep.wav" looks
        // up "beep".
        return File(identifier)
            .nameWithoutExtension
            .also { Logger.log("Resource identifier to be loaded: $it") }
            .let { ResourceResolver.getResIdentifier(it, "raw") to it }
            .let { (id, resName) ->
                if (id == 0) {
                    // Return an empty byte array.
                    Logger.log("Request to load an invalid file - resource identifier not found: $resName")
                    // This return exits load itself, because let is inline, so the stream-reading
                    // step never runs.
                    return ByteArray(0)
                }

                ResourceResolver.openRawResource(id)
            }.run {
                val bytes = readBytes()
                close()
                return bytes
            }
    }
}
