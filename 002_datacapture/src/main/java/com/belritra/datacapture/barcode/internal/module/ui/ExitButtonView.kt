/*
 * A clickable, focusable relative layout that puts a 40 dp ripple view at the top centre and a
 * one-line white label at the bottom centre. Both children are built and added in init. The other
 * methods only change the label text, visibility or the ripple drawable's level.
 */
package com.belritra.datacapture.barcode.internal.module.ui

import android.content.Context
import android.graphics.Color
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class ExitButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val rippleView: View
    private val labelView: TextView

    /**
     * A null text falls back to the string resource, and getLabel returns whichever text is
     * currently shown.
     */
    fun setLabel(text: String?) {
        if (text == null) labelView.setText(R.string.sc_button_exit_label)
        else labelView.text = text
    }

    fun getLabel(): String {
        return labelView.text.toString()
    }

    fun setVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the view's space in layout, so siblings placed relative
        // to it do not move.
        visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun hideLabel() {
        // GONE drops the label from layout, so a wrap-content button then measures around the
        // ripple view alone.
        labelView.visibility = View.GONE
    }

    fun activateRipple() {
        // The level only affects drawables that react to level changes, and nothing in this class
        // sets it back.
        rippleView.background.level = 1
    }

    init {
        // The ripple view receives this layout's attrs and defStyleAttr, while the label gets only
        // the context.
        rippleView = View(context, attrs, defStyleAttr).apply {
            background = resources.getDrawable(R.drawable.sc_button_exit_ripple, context.theme)
            layoutParams = LayoutParams(pxFromDp(40), pxFromDp(40)).apply {
                addRule(ALIGN_PARENT_TOP)
                addRule(CENTER_HORIZONTAL)
            }
        }

        labelView = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            // The width cap matches the 40 dp ripple, and together with one line and end
            // ellipsizing, long labels are cut off instead of widening the button.
            maxWidth = pxFromDp(40)
            maxLines = 1
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(ALIGN_PARENT_BOTTOM)
                addRule(CENTER_HORIZONTAL)
            }
        }
        isClickable = true
        isFocusable = true
        contentDescription = resources.getString(R.string.sc_button_exit_contentDescription)
        addView(rippleView)
        addView(labelView)
    }
}
