/*
 * A frame layout that draws a play/pause drawable as its foreground, sizes itself exactly to that
 * drawable, and passes the Animatable start, stop and isRunning calls on to a PlayPauseAnimator.
 * The animator is created in init after the foreground is set, because it reads the drawable's
 * intrinsic width along with a 140 dp button size.
 */
package com.belritra.datacapture.barcode.internal.module.find.ui

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.PlayPauseAnimator
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class ShutterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Animatable {

    private val playPauseAnimator: PlayPauseAnimator

    init {
        // The foreground must be assigned before the animator is created, since its intrinsic
        // width is passed to the animator.
        foreground = context.getDrawable(R.drawable.sc_button_shutter_play_pause)
        clipChildren = false

        playPauseAnimator = PlayPauseAnimator.create(
            this,
            buttonSize,
            foreground.intrinsicWidth
        )
    }

    override fun start() {
        playPauseAnimator.start()
    }

    override fun stop() {
        playPauseAnimator.stop()
    }

    override fun isRunning(): Boolean {
        return playPauseAnimator.isRunning
    }

    /**
     * The parent's measure specs are ignored, so the view is always exactly the foreground's
     * intrinsic size, whatever layout params it is given.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(foreground.intrinsicWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(foreground.intrinsicHeight, MeasureSpec.EXACTLY)
        )
    }

    private companion object {
        /**
         * Lazy, so the dp-to-px conversion runs on first access and is then shared by every
         * instance.
         */
        private val buttonSize: Int by lazy { pxFromDp(140) }
    }
}
