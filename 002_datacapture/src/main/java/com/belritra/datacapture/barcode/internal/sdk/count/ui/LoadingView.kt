/*
 * Stacks a progress indicator and a centred, styled text label in one frame layout. The label is
 * added second, so it is drawn over the indicator. setAsIndeterminate only sets a flag, and
 * onAttachedToWindow starts the indeterminate animation from it. Call it before the view is
 * attached, or the animation waits for the next attach.
 */
package com.belritra.datacapture.barcode.internal.sdk.count.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.internal.module.count.ui.ProgressIndicatorView
import com.belritra.datacapture.barcode.internal.module.count.ui.TextViewStyler
import kotlin.jvm.JvmOverloads

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Both children are built with the container's own attrs and defStyleAttr. This one has no
     * gravity, so the frame places it at its top start corner.
     */
    private val progressView: ProgressIndicatorView = ProgressIndicatorView(context, attrs, defStyleAttr).apply {
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    private val textView: TextView = TextView(context, attrs, defStyleAttr).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        TextViewStyler.applyStyle(this)
    }

    /**
     * Only read on attach, and nothing here sets it back to false.
     */
    private var indeterminate: Boolean = false

    init {
        addView(progressView)
        addView(textView)
    }

    fun setAsIndeterminate() {
        indeterminate = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (indeterminate) {
            ProgressIndicatorView.startIndeterminateAnimation(progressView)
        }
    }

    fun setLoadingText(text: String?) {
        textView.text = text
    }

    /**
     * A null passed to setLoadingText reads back as an empty string, since TextView stores null
     * text as empty.
     */
    fun getLoadingText(): String {
        return textView.text.toString()
    }

    fun showProgress(progress: Float) {
        progressView.updateProgress(progress)
    }

    fun isVisible(): Boolean {
        return visibility == View.VISIBLE
    }

    fun setVisible(value: Boolean) {
        // INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
        visibility = if (value) View.VISIBLE else View.INVISIBLE
    }
}
