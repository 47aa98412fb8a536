/*
 * Declares the read-only view of a pick product: a quantity and an identifier, each tied to a
 * getter on NativeBarcodePickProduct, plus direct access to that native object.
 */
package com.belritra.datacapture.barcode.pick.data

import com.belritra.datacapture.barcode.internal.module.pick.data.NativeBarcodePickProduct
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@ProxyAdapter(NativeBarcodePickProduct::class)
interface BarcodePickProductProxy {

    /**
     * The public name differs from the native getter, so quantityToPick reads getQuantity and the
     * two names must be changed together.
     */
    @ProxyFunction(property = "quantityToPick", nativeName = "getQuantity")
    val quantityToPick: Int

    @ProxyFunction(property = "identifier", nativeName = "getIdentifier")
    val identifier: String

    @NativeImpl
    fun _impl(): NativeBarcodePickProduct
}
