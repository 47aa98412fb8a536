/*
 * An image button showing the target-mode icon, whose selected state tracks whether the scanning
 * mode is Target.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.spark.ui.SparkScanScanningMode

internal class SparkScanViewTargetModeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ImageButton(context, attrs, defStyleAttr) {

    init {
        setImageDrawable(context.getDrawable(R.drawable.sc_ic_spark_scan_target_mode))
    }

    /**
     * Uses an is-check, so any Target instance selects the button and every other mode clears the
     * selection.
     */
    fun setScanningMode(scanningMode: SparkScanScanningMode) {
        isSelected = scanningMode is SparkScanScanningMode.Target
    }
}
