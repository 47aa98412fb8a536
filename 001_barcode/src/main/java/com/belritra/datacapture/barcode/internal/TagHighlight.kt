/*
 * Draws a rounded, colored tag with up to two lines of bold text, centered on a tracked location.
 * createView builds the frame and text view; update refreshes text, colors and measured size only
 * after a setter has marked the layout dirty, and it recenters the view on every call.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.internal.sdk.common.geometry.getCenter
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.properties.Delegates

internal class TagHighlight(
    private val context: Context,
    backgroundColorSource: HighlightColorSource?,
    private val label: String?
) : Highlight {

    /**
     * Setting any of these three properties marks the layout dirty; the initial values do not, but
     * needsLayout already starts true.
     */
    @get:ColorInt
    var backgroundColor: Int by Delegates.observable(HighlightColors.backgroundColor) { _, _, _ ->
        needsLayout = true
    }

    @get:ColorInt
    var textColor: Int by Delegates.observable(HighlightColors.textColor) { _, _, _ ->
        needsLayout = true
    }

    @Suppress("MemberVisibilityCanBePrivate")
    var text: String? by Delegates.observable<String?>(null) { _, _, _ ->
        needsLayout = true
    }

    /**
     * A single drawable is shared by every view this highlight creates, so recoloring it in update
     * affects all of them.
     */
    private var background: GradientDrawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = 4f.pxFromDp(context)
        setColor(backgroundColor)
    }

    private var needsLayout = true
    override var highlightScale: Float? = null

    override fun createView(context: Context): View {
        return FrameLayout(context).apply {
            background = this@TagHighlight.background
            contentDescription = resources.getString(
                R.string.sc_barcode_ar_highlight_circle_content_description,
                label
            )
            val viewPadding = 4.pxFromDp(context)
            setPadding(viewPadding, viewPadding, viewPadding, viewPadding)
            addView(
                TextView(context).apply {
                    id = R.id.sc_augmentation_tag_highlight_text
                    setTextColor(textColor)
                    text = this@TagHighlight.text
                    textSize = 10f
                    typeface = Typeface.DEFAULT_BOLD
                    gravity = Gravity.CENTER
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 2
                    maxWidth = 60.pxFromDp(context)
                },
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            )
            // This second setPadding replaces the 4dp padding set above, leaving 4dp on the left
            // and right and none on the top and bottom.
            val sidePadding = 4.pxFromDp(context)
            setPadding(sidePadding, 0, sidePadding, 0)
        }
    }

    override fun update(view: View, location: Quadrilateral) {
        if (needsLayout) {
            view.findViewById<TextView>(R.id.sc_augmentation_tag_highlight_text)?.apply {
                text = this@TagHighlight.text
                setTextColor(textColor)
            }

            background.setColor(backgroundColor)
            view.background = background

            // Measuring with UNSPECIFIED lets the frame take its wrap-content size from the
            // current text, and that size is then written into its layout params.
            val unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            view.measure(unspecifiedSpec, unspecifiedSpec)
            // When the view has no layout params yet, it is still measured but nothing is resized.
            view.layoutParams?.apply {
                width = view.measuredWidth
                height = view.measuredHeight
                view.layoutParams = this
            }
        }
        // Cleared even when no layout work ran, so later calls go straight to positioning until a
        // setter marks the layout dirty again.
        needsLayout = false

        // Centers the view on the quadrilateral's center using the last measured size: a center of
        // (200, 300) with an 80 by 40 view gives x 160 and y 280.
        view.x = location.getCenter().x - (view.measuredWidth / 2f)
        view.y = location.getCenter().y - (view.measuredHeight / 2f)
    }
}
