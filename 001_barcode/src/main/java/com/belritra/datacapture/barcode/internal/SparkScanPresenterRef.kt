package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewPresenter
import java.lang.ref.WeakReference

internal class SparkScanPresenterRef(owner: SparkScanViewPresenter) {
    /**
     * Weak so this holder does not keep the presenter alive; get() may return null.
     */
    val presenterRef: WeakReference<SparkScanViewPresenter> = WeakReference(owner)
}
