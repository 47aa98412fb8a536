/*
 * Draws a circle filled with a radial gradient that grows from its centre while fading out, with
 * an optional transparent hole in the middle. The running flag records whether the pulse was
 * started, while attachment decides whether it shows: start shows it only when attached, attaching
 * resumes it if running, and detaching hides it but keeps the flag. Each pulse is an AnimatorSet
 * that drives the scale field, which draw reads, and the view's alpha.
 */
package com.belritra.datacapture.barcode.internal

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.graphics.drawable.Animatable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

internal class PulseIndicatorView(
    context: Context,
    private var width: Int,
    private var holeDiameter: Int,
    private var colors: IntArray
) : View(context), Animatable {
    private var holePath: Path?
    private var animatorSet: AnimatorSet? = null
    private var running = false

    private var scale = 0f

    init {
        background = GradientDrawable().apply {
            colors = this@PulseIndicatorView.colors
            setGradientType(GradientDrawable.RADIAL_GRADIENT)
            setShape(GradientDrawable.OVAL)
            // The constructor width shadows View's measured width throughout this class, so the
            // gradient, the hole and the scale centre all use it.
            gradientRadius = this@PulseIndicatorView.width / 2f
        }

        visibility = GONE

        // Null when holeDiameter is 0; otherwise width 100 and hole 40 give a circle of radius 20
        // centred at (50, 50).
        holePath = if (holeDiameter == 0) null
        else Path().apply {
            addCircle(
                (this@PulseIndicatorView.width / 2).toFloat(),
                (this@PulseIndicatorView.width / 2).toFloat(),
                (this@PulseIndicatorView.holeDiameter / 2).toFloat(),
                Path.Direction.CW
            )
        }
    }

    fun setColors(value: IntArray) {
        if (!colors.contentEquals(value)) {
            colors = value
            (background as? GradientDrawable)?.setColors(value)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) {
            showIndicator()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideIndicator()
    }

    override fun start() {
        // Starting twice is ignored; a view that is not yet attached only records running and is
        // shown later by onAttachedToWindow.
        if (running) {
            return
        }
        running = true
        if (isAttachedToWindow) {
            visibility = VISIBLE
            showIndicator()
        }
    }

    override fun stop() {
        hideIndicator()
        running = false
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        holePath?.let {
            // Older APIs use the deprecated DIFFERENCE clip; both exclude the hole from everything
            // drawn below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutPath(it)
            } else {
                @Suppress("DEPRECATION")
                canvas.clipPath(it, Region.Op.DIFFERENCE)
            }
        }
        val scaleCenter = width / 2f
        // Scales about the centre: at 0 nothing shows, and at 1 the full circle is drawn.
        canvas.scale(scale, scale, scaleCenter, scaleCenter)
        super.draw(canvas)
        canvas.restore()
    }

    /**
     * Shows the view and starts the pulse animation: it scales up while fading out.
     */
    fun showIndicator() {
        // Does nothing unless start was called, so attaching a stopped view never shows it.
        if (!running) {
            return
        }
        visibility = VISIBLE
        alpha = 1f
        scale = 0f
        invalidate()
        animateWith(PulseEndCallback(this))
    }

    fun animateWith(endCallback: PulseEndCallback) {
        animatorSet?.cancel()
        val scaleAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
            duration = 1_000
            addUpdateListener { animator ->
                scale = animator.animatedValue as Float
                invalidate()
            }
        }
        val fadeAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = LinearInterpolator()
            // The fade begins 400 ms in and lasts 600 ms, so it ends at 1000 ms together with the
            // scale animation.
            startDelay = 400
            duration = 600
            addUpdateListener { animator ->
                setAlpha(animator.animatedValue as Float)
            }
        }
        val set = AnimatorSet().apply {
            playTogether(scaleAnimator, fadeAnimator)
            addListener(PulseAnimatorListener(this@PulseIndicatorView, endCallback))
        }
        set.start()
        animatorSet = set
    }

    fun hideIndicator() {
        animatorSet?.cancel()
        animatorSet = null
        visibility = GONE
    }

    companion object {
        var instanceCount = 0
    }
}
