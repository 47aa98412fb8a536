/*
 * Joins the brush-handling and icon-handling contracts into one interface, and offers a factory
 * that builds its implementation.
 */
package com.belritra.datacapture.barcode.internal.module.pick.ui.highlightstyle.elementsprovider

import com.belritra.datacapture.barcode.BarcodePickBrushProvider
import com.belritra.datacapture.barcode.BarcodePickIconProvider
import com.belritra.datacapture.barcode.BarcodePickStyleBrushHandler
import com.belritra.datacapture.barcode.BarcodePickStyleIconHandler
import com.belritra.datacapture.barcode.pick.ui.BarcodePickViewHighlightStyleAsyncProvider

internal interface BarcodePickStyleCombinedElementsHandler : BarcodePickStyleBrushHandler, BarcodePickStyleIconHandler {

    object CombinedElementsHandlerFactory {

        @JvmStatic
        internal fun create(
            asyncProvider: BarcodePickViewHighlightStyleAsyncProvider?,
            brushProvider: BarcodePickBrushProvider,
            iconProvider: BarcodePickIconProvider,
            associatedWithRtm: Boolean
        ): BarcodePickStyleCombinedElementsHandler {
            // All four arguments are passed to the implementation unchanged and in the same order.
            // The async provider may be null.
            return BarcodePickStyleCombinedElementsHandlerImpl(
                asyncProvider,
                brushProvider,
                iconProvider,
                associatedWithRtm
            )
        }
    }
}
