package com.belritra.datacapture.barcode.pick.data

import com.belritra.datacapture.barcode.internal.module.pick.data.NativeBarcodePickProduct
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

class BarcodePickProductProxyAdapter(
    private val _NativeBarcodePickProduct: NativeBarcodePickProduct,
    internal val proxyCache: ProxyCache = globalProxyCache
) : BarcodePickProductProxy {

    /**
     * Each access calls into the native product again; nothing is stored on this side.
     */
    override val quantityToPick: Int
        get() = _NativeBarcodePickProduct.getQuantity()

    override val identifier: String
        get() = _NativeBarcodePickProduct.getIdentifier()

    /**
     * Hands back the same wrapped native instance.
     */
    override fun _impl(): NativeBarcodePickProduct {
        return _NativeBarcodePickProduct
    }
}
