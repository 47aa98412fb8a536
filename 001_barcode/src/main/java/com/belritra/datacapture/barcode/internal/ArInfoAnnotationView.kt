/*
 * Renders an info annotation as a FrameLayout holding an elevated card and an icon view. The card
 * wraps a RelativeLayout that stacks header, body and footer containers top to bottom.
 * refreshViews creates each section's view on first use from its config and rebinds content on
 * every call. updateFromData applies the provider's data: clickability, accessibility, card width,
 * outline shape and icon look. positionCalculator reads the quad, anchor and size through lambdas,
 * so it always sees their current values.
 */
package com.belritra.datacapture.barcode.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.extensions.addRippleForeground
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

@Suppress("WeakerAccess")
@SuppressLint("ViewConstructor")
internal class ArInfoAnnotationView(context: Context) : FrameLayout(context) {

    /**
     * The ids are what the RelativeLayout BELOW rules in init refer to; clipToOutline makes the
     * outline provider set in updateFromData clip the sections to the annotation's shape.
     */
    private val contentLayout: RelativeLayout = RelativeLayout(context).apply {
        id = R.id.sc_ar_info_annotation_view_container
        clipChildren = true
        clipToOutline = true
    }

    /**
     * Elevation is given as 4 dp and converted to pixels for the current display.
     */
    private val elevatedContainer: AnnotationCardContainer = AnnotationCardContainer(context).apply {
        elevation = pxFromDp(4.0f, context = context)
    }

    private val iconView: AnnotationIconView = AnnotationIconView(context = context)

    /**
     * Stays null until refreshViews runs with refreshBody while a body config is present.
     */
    private var bodyView: AnnotationBodyView? = null

    private val bodyContainer: FrameLayout = FrameLayout(context).apply {
        id = R.id.sc_ar_info_annotation_body_container
    }

    private var headerView: AnnotationHeaderView? = null

    private val headerContainer: FrameLayout = FrameLayout(context).apply {
        id = R.id.sc_ar_info_annotation_header_container
    }

    /**
     * The footer reuses the header view type; only its id and container differ.
     */
    private var footerView: AnnotationHeaderView? = null

    private val footerContainer: FrameLayout = FrameLayout(context).apply {
        id = R.id.sc_ar_info_annotation_footer_container
    }

    private var referenceQuad: Quadrilateral? = null

    /**
     * Starts at the default anchor; positionCalculator reads whatever value this holds when it
     * runs.
     */
    private var anchor = AnnotationDefaults.defaultAnchor

    private var size: Size2? = null

    // Reads the reference quad, anchor and size lazily through getters.
    val positionCalculator: AnnotationPositionCalculator = AnnotationPositionCalculator(
        { referenceQuad },
        { anchor },
        { size }
    )

    /**
     * With no provider, updateFromData returns before changing anything.
     */
    private var dataProvider: (() -> AnnotationData)? = null
    private var bodyConfig: AnnotationBodyConfig? = null
    private var headerConfig: AnnotationHeaderConfig? = null
    private var footerConfig: AnnotationHeaderConfig? = null

    companion object {
        /**
         * Computed once on first access and shared by every instance; they give the icon view its
         * size.
         */
        val defaultWidth = lazy(DefaultWidthProvider.instance)
        val defaultHeight = lazy(DefaultHeightProvider.instance)

        /**
         * Margins sit around the card on each side; the horizontal one is counted twice when the
         * width is set.
         */
        private val verticalMargin = lazy(DefaultVerticalMarginProvider.instance)
        private val horizontalMargin = lazy(DefaultHorizontalMarginProvider.instance)

        /**
         * Forwards the click to the data's own handler.
         */
        private fun onAnnotationClick(annotationData: AnnotationData, v: View) {
            annotationData.onClick()
        }
    }

    /**
     * Rebinds the requested sections, creating their views on first use.
     */
    fun refreshViews(
        refreshBody: Boolean = false,
        refreshHeader: Boolean = false,
        refreshFooter: Boolean = false,
        updateData: Boolean = false
    ) {
        // Data is applied before the sections rebind, and the single requestLayout at the end
        // covers both.
        if (updateData) {
            updateFromData()
        }

        if (refreshBody) {
            // With no body config the section is skipped, even when refreshBody is true.
            bodyConfig?.let { config ->
                val view = bodyView
                // The first refresh creates the view and adds it to its container; later refreshes
                // reuse it, so repeated calls never stack duplicate children.
                if (view == null) {
                    AnnotationBodyView(style = config.style).apply {
                        bodyView = this
                        bodyContainer.addView(this)
                    }
                } else {
                    view
                }.run {
                    // The content provider runs on every refresh, so content is re-read each time
                    // rather than cached.
                    bind(config.contentProvider.invoke())
                }
            }
        }

        if (refreshHeader) {
            headerConfig?.let { config ->
                val view = headerView
                if (view == null) {
                    AnnotationHeaderView(style = config.style).apply {
                        // Header and footer views get different ids although they share a type.
                        id = R.id.sc_ar_info_annotation_header
                        headerView = this
                        headerContainer.addView(this)
                    }
                } else {
                    view
                }.run {
                    bind(config.contentProvider.invoke())
                }
            }
        }

        if (refreshFooter) {
            footerConfig?.let { config ->
                val view = footerView
                if (view == null) {
                    AnnotationHeaderView(style = config.style).apply {
                        // Distinct from the header's id so the two views can be told apart.
                        id = R.id.sc_ar_info_annotation_footer
                        footerView = this
                        footerContainer.addView(this)
                    }
                } else {
                    view
                }.run {
                    bind(config.contentProvider.invoke())
                }
            }
        }
        // Called on every refresh, even when no flag is set.
        requestLayout()
    }

    /**
     * Applies the current annotation data to this view.
     */
    fun updateFromData() {
        val annotationData = dataProvider?.invoke() ?: return

        // The label is formatted into a localized string for accessibility services.
        contentDescription = resources.getString(
            R.string.sc_barcode_ar_annotation_info_content_description,
            annotationData.label
        )

        // Each setting in the clickable branch is reversed in the else branch, so data can switch
        // between clickable and not.
        if (annotationData.clickable) {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            contentLayout.addRippleForeground()
            contentLayout.isClickable = true
            // The listener captures this annotationData, so clicks use it until updateFromData
            // runs again.
            contentLayout.setOnClickListener { v: View -> onAnnotationClick(annotationData, v) }
        } else {
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            // Clearing the foreground removes the ripple added in the clickable branch.
            contentLayout.foreground = null
            contentLayout.isClickable = false
            contentLayout.setOnClickListener(null)
        }

        // Widths are in dp: at a density of 2, SMALL_CARD gives 240 px, and with horizontal margin
        // m the view becomes 240 + 2m px wide.
        val annotationWidth = when (annotationData.sizeCategory) {
            AnnotationSizeCategory.FIT_CONTENT -> 56
            AnnotationSizeCategory.SMALL_CARD -> 120
            AnnotationSizeCategory.LARGE_CARD -> 200
        }.pxFromDp()
        // layoutParams was set in init, so it exists here; only the width changes and the height
        // keeps WRAP_CONTENT.
        layoutParams.width = annotationWidth + (horizontalMargin.value * 2)

        // Combined with clipToOutline on contentLayout, this outline shapes both the clip and the
        // card's outline.
        contentLayout.outlineProvider = AnnotationOutlineProvider(annotationData)

        // GONE removes the icon from layout as well as hiding it.
        iconView.visibility = if (annotationData.visible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // SRC_IN keeps the icon's alpha and replaces its colour with the tint.
        iconView.setColorFilter(annotationData.iconTint, PorterDuff.Mode.SRC_IN)
    }

    init {

        // Wrap-content by default; updateFromData later overwrites the width.
        layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

        // The card gets the vertical and horizontal margins on each side, leaving space between it
        // and this view's edges.
        LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
            setMargins(
                horizontalMargin.value,
                verticalMargin.value,
                horizontalMargin.value,
                verticalMargin.value
            )
        }.run {
            addView(
                elevatedContainer,
                this
            )
        }

        elevatedContainer.addView(
            contentLayout,
            LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )

        // The header container has no rule, so it sits at the top of the RelativeLayout.
        contentLayout.addView(
            headerContainer,
            RelativeLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT
            )
        )

        RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            .apply {
                // The BELOW rules depend on the container ids set above, giving the order header,
                // body, footer.
                addRule(RelativeLayout.BELOW, headerContainer.id)
            }.run {
                contentLayout.addView(
                    bodyContainer,
                    this
                )
            }

        RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            .apply {
                addRule(RelativeLayout.BELOW, bodyContainer.id)
            }.run {
                contentLayout.addView(
                    footerContainer,
                    this
                )
            }

        // The icon is a sibling of the card rather than inside it, sized by the shared defaults.
        addView(iconView, LayoutParams(defaultWidth.value, defaultHeight.value))
        // Lets children draw beyond this view's own bounds and padding.
        clipChildren = false
        clipToPadding = false
    }
}
