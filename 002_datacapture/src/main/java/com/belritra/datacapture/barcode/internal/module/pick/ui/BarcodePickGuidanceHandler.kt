/*
 * Declares the guidance and hint calls for pick mode. Four of them are marked as proxy functions,
 * tied to NativeBarcodePickGuidanceHandler, while getView is not marked and returns the guidance
 * view itself.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui

import com.belritra.datacapture.barcode.BarcodePickGuidanceView
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction
import com.belritra.datacapture.tools.internal.sdk.ProxyReversedAdapter

@ProxyReversedAdapter(NativeBarcodePickGuidanceHandler::class)
interface BarcodePickGuidanceHandler {

    @ProxyFunction
    fun showGuidance(visibility: Boolean, text: String)

    @ProxyFunction
    fun showHint(visibility: Boolean, text: String)

    @ProxyFunction
    fun hideGuidance()

    @ProxyFunction
    fun clearGuidance()

    fun getView(): BarcodePickGuidanceView
}
