/*
 * An image button whose icon and selected state follow the active camera; it starts with the
 * primary icon, and setCameraPosition then switches it to the secondary icon for the world-facing
 * camera and marks it selected for the user-facing one.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui.button

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import com.belritra.datacapture.core.R
import com.belritra.datacapture.core.source.CameraPosition

internal class SparkScanViewCameraSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ImageButton(context, attrs, defStyle) {

    init {
        setImageDrawable(context.getDrawable(R.drawable.sc_ic_camera_primary))
    }

    fun setCameraPosition(cameraPosition: CameraPosition) {
        isSelected = cameraPosition == CameraPosition.USER_FACING

        // Any position other than WORLD_FACING, including USER_FACING, keeps the primary icon, so
        // only the selected state tells those two apart.
        val drawableId = when (cameraPosition) {
            CameraPosition.WORLD_FACING -> R.drawable.sc_ic_camera_secondary
            else -> R.drawable.sc_ic_camera_primary
        }
        setImageDrawable(context.getDrawable(drawableId))
    }
}
