/*
 * Supplies the toast text and background colour from the native spark scan view defaults, with the
 * colour converted to an Int.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.spark.internal.module.capture.NativeSparkScanViewDefaults
import com.belritra.datacapture.core.internal.sdk.extensions.toInt

internal class ToastConfig : ToastConfigBase() {
    override val text = NativeSparkScanViewDefaults.defaultZoomedInMessage()
    override val backgroundColor =
        NativeSparkScanViewDefaults.defaultToastEnabledBackgroundColor().toInt()
}
