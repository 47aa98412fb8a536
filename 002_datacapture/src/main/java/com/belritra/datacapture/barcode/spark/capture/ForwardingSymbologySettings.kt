/*
 * Presents several SymbologySettings as one. Setters and setExtensionEnabled write the value to
 * every wrapped instance, while getters, isExtensionEnabled, getEnabledExtensions and toJson read
 * only the first instance. Reads therefore match the other instances only if they were changed
 * through this wrapper. With an empty vararg, every read throws, because first() throws
 * NoSuchElementException on an empty array.
 */
package com.belritra.datacapture.barcode.spark.capture

import androidx.annotation.VisibleForTesting
import com.belritra.datacapture.barcode.capture.SymbologySettings
import com.belritra.datacapture.barcode.data.Checksum
import com.belritra.datacapture.barcode.data.Symbology
import java.util.EnumSet

@VisibleForTesting
internal class ForwardingSymbologySettings(
    @get:VisibleForTesting
    internal vararg val symbologySettings: SymbologySettings
) : SymbologySettings() {

    override val symbology: Symbology
        get() = symbologySettings.first().symbology

    /**
     * For example, setting true sets isEnabled on each wrapped instance, but reading returns only
     * the first instance's value.
     */
    override var isEnabled: Boolean
        get() = symbologySettings.first().isEnabled
        set(value) = symbologySettings.forEach {
            it.isEnabled = value
        }

    override var isColorInvertedEnabled: Boolean
        get() = symbologySettings.first().isColorInvertedEnabled
        set(value) = symbologySettings.forEach {
            it.isColorInvertedEnabled = value
        }

    override var activeSymbolCounts: Set<Short>
        get() = symbologySettings.first().activeSymbolCounts
        set(value) = symbologySettings.forEach {
            it.activeSymbolCounts = value
        }

    override fun setExtensionEnabled(extension: String, enabled: Boolean) {
        symbologySettings.forEach {
            it.setExtensionEnabled(extension, enabled)
        }
    }

    override fun isExtensionEnabled(extension: String): Boolean {
        return symbologySettings.first().isExtensionEnabled(extension)
    }

    override fun getEnabledExtensions(): Set<String?> {
        return symbologySettings.first().enabledExtensions
    }

    override fun toJson(): String {
        return symbologySettings.first().toJson()
    }

    override var checksums: EnumSet<Checksum?>
        get() = symbologySettings.first().checksums
        set(value) = symbologySettings.forEach {
            it.checksums = value
        }

    /**
     * Compares the wrapped settings pairwise and in order, so the same instances given in a
     * different order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other === this) {
            return true
        }
        if (other !is ForwardingSymbologySettings) {
            return false
        }
        return this.symbologySettings.contentDeepEquals(other.symbologySettings)
    }

    /**
     * Folds the element hashes in order, starting from 17. For two elements with hashes a and b,
     * the result is 31 * (31 * 17 + a) + b, so order matters here just as it does in equals.
     */
    override fun hashCode(): Int {
        return symbologySettings.fold(17) { acc, symbologySettings ->
            31 * acc + symbologySettings.hashCode()
        }
    }
}
