/*
 * Converts values between the engine's types and the SDK's, each overload by a single call or
 * constructor. Colours go through the ColorExtensions conversions, so an Int holds 8 bits per ARGB
 * channel while a NativeColor holds floats from 0 to 1. Brushes convert both colours that way and
 * pass the stroke width through unchanged.
 */
package com.belritra.datacapture.core.internal.sdk

import com.belritra.datacapture.core.capture.DataCaptureContext
import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext
import com.belritra.datacapture.core.internal.sdk.common.graphics.NativeColor
import com.belritra.datacapture.core.internal.sdk.extensions.toInt
import com.belritra.datacapture.core.internal.sdk.extensions.toNativeColor
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue
import com.belritra.datacapture.core.internal.sdk.ui.style.NativeBrush
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.core.ui.style.Brush

/** Converts between the engine's types and the SDK's. */
object CoreNativeTypeFactory {

    @JvmStatic
    fun convert(context: NativeDataCaptureContext): DataCaptureContext = DataCaptureContext(context)

    @JvmStatic
    fun convert(json: NativeJsonValue): JsonValue = JsonValue(json)

    /**
     * Parsing is left to NativeJsonValue.fromString, with no checks added here.
     */
    @JvmStatic
    fun convert(json: String): NativeJsonValue = NativeJsonValue.fromString(json)

    @JvmStatic
    fun convert(color: NativeColor): Int = color.toInt()

    /**
     * Example: 0x80FF0000 becomes r 1, g 0, b 0 and a 128/255, about 0.502.
     */
    @JvmStatic
    fun convert(color: Int): NativeColor = color.toNativeColor()

    @JvmStatic
    fun convert(brush: NativeBrush): Brush = Brush(brush.fillColor.toInt(), brush.strokeColor.toInt(), brush.strokeWidth)

    @JvmStatic
    fun convert(brush: Brush): NativeBrush =
        NativeBrush(brush.fillColor.toNativeColor(), brush.strokeColor.toNativeColor(), brush.strokeWidth)
}
