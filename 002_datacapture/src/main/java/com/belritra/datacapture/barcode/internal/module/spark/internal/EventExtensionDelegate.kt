/*
 * Defines a one-method contract that takes an event as a JsonValue and returns a JsonValue, tied
 * by annotation to NativeEventExtensionDelegate.
 */
package com.belritra.datacapture.barcode.internal.module.spark.internal

import com.belritra.datacapture.core.internal.sdk.analytics.NativeEventExtensionDelegate
import com.belritra.datacapture.core.json.JsonValue
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(NativeEventExtensionDelegate::class)
interface EventExtensionDelegate {
    /**
     * The ProxyFunction annotation marks this method as the one proxied for the native delegate.
     */
    @ProxyFunction
    fun handleEvent(event: JsonValue): JsonValue
}
