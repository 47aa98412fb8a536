/*
 * Builds and updates BarcodeCountSettings from JSON text: each method parses the string into a
 * NativeJsonValue and passes it to the native settings layer.
 */
package com.belritra.datacapture.barcode.count.capture

import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountSettings
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue

class BarcodeCountDeserializer {

    fun settingsFromJson(json: String): BarcodeCountSettings {
        val settings: NativeBarcodeCountSettings =
            NativeBarcodeCountSettings.fromJson(NativeJsonValue.fromString(json))
        return BarcodeCountSettings(settings)
    }

    fun updateSettingsFromJson(settings: BarcodeCountSettings, json: String) {
        // The existing native settings object is updated in place, so the caller's
        // BarcodeCountSettings instance keeps its identity.
        settings._impl().updateFromJson(NativeJsonValue.fromString(json))
    }
}
