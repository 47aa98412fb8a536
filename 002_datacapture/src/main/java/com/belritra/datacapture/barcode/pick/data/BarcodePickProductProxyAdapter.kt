/*
 * Implements BarcodePickProductProxy by forwarding each property read straight to the wrapped
 * NativeBarcodePickProduct, keeping no values of its own.
 */
package com.belritra.datacapture.barcode.pick.data

import com.belritra.datacapture.barcode.internal.module.pick.data.NativeBarcodePickProduct
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class BarcodePickProductProxyAdapter(
    private val impl: NativeBarcodePickProduct,
    internal val proxyCache: ProxyCache = globalProxyCache
) : BarcodePickProductProxy {

    /**
     * The getter calls the native object on every read, so it always reflects the product's
     * current quantity.
     */
    override val quantityToPick: Int
        get() = impl.getQuantity()

    override val identifier: String
        get() = impl.getIdentifier()

    /**
     * Hands back the exact object given to the constructor.
     */
    override fun _impl(): NativeBarcodePickProduct {
        return impl
    }
}
