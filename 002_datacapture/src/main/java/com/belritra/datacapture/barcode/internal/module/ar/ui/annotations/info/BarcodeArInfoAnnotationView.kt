/*
 * Builds an info annotation as a FrameLayout that holds a clipped RelativeLayout, which stacks
 * header, body and footer containers top to bottom, plus a tip view drawn on top of it. update()
 * applies annotation-wide settings and refreshes whichever elements are flagged as changed.
 * updatePosition() stores the quadrilateral, the anchor and the measured size, then places the
 * view in its parent and moves the tip to the anchored edge. The ViewPositioner reads those three
 * fields through lambdas, so they must be set before positionView runs. Each element view is
 * created on its first refresh and reused after that.
 */
package com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.info

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.RelativeLayout.BELOW
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.ar.ui.BarcodeArViewDefaults
import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArAnnotationDataFactory
import com.belritra.datacapture.barcode.ar.ui.annotations.BarcodeArInfoAnnotationDataHolder
import com.belritra.datacapture.barcode.ar.ui.annotations.info.BarcodeArInfoAnnotationAnchor
import com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.AnchorMapper
import com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.tip.TipView
import com.belritra.datacapture.barcode.internal.module.ar.ui.annotations.tip.TipViewUtils
import com.belritra.datacapture.barcode.internal.module.ui.viewpositioner.ViewPositioner
import com.belritra.datacapture.core.common.geometry.Anchor
import com.belritra.datacapture.core.common.geometry.Quadrilateral
import com.belritra.datacapture.core.common.geometry.Size2
import com.belritra.datacapture.core.internal.sdk.extensions.addRippleForeground

internal class BarcodeArInfoAnnotationView(
    context: Context,
    commonDataFactory: BarcodeArAnnotationDataFactory,
    bodyElementFactory: BarcodeArBodyElementFactory,
    headerElementFactory: BarcodeArHeaderFooterElementFactory,
    footerElementFactory: BarcodeArHeaderFooterElementFactory
) : FrameLayout(context) {

    /**
     * The factory is used through this function type, so each update(annotationChanged = true)
     * reads the data by calling it again.
     */
    private val annotationDataProvider: () -> BarcodeArInfoAnnotationDataHolder = commonDataFactory

    // Body
    private val bodyElementFactory = bodyElementFactory

    /**
     * Clipping to the outline lets the outline provider set in update() shape the header, body and
     * footer content; until that runs, the default outline applies.
     */
    private val container: RelativeLayout = RelativeLayout(context).apply {
        id = R.id.sc_ar_info_annotation_view_container
        clipChildren = true
        clipToOutline = true
    }

    private val tipView = TipView(context)

    /**
     * This stays null until updateBody() creates it; later refreshes reuse the same instance.
     */
    private var bodyView: BarcodeArBodyElementView? = null

    private val bodyContainer = FrameLayout(context).apply {
        id = R.id.sc_ar_info_annotation_body_container
    }

    // Header
    private val headerElementFactory = headerElementFactory

    private val headerContainer = FrameLayout(context).apply {
        id = R.id.sc_ar_info_annotation_header_container
    }

    private var headerView: BarcodeArHeaderFooterElementView? = null

    // Footer
    private val footerElementFactory = footerElementFactory

    private val footerContainer = FrameLayout(context).apply {
        id = R.id.sc_ar_info_annotation_footer_container
    }

    private var footerView: BarcodeArHeaderFooterElementView? = null

    // Properties for the Position
    private var quadrilateral: Quadrilateral? = null
    /**
     * This holds the default anchor until the first accepted updatePosition() call replaces it.
     */
    private var anchor: BarcodeArInfoAnnotationAnchor =
        BarcodeArViewDefaults.getDefaultInfoAnnotationAnchor()
    private var size: Size2? = null

    /**
     * The lambdas are evaluated when positionView runs, not at construction, so the positioner
     * always sees the latest quadrilateral, anchor and size. Before the first accepted
     * updatePosition() call, the quadrilateral and size are null.
     */
    private val viewPositioner = ViewPositioner(
        { quadrilateral },
        { anchor },
        { size }
    )

    init {
        importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

        // The pixel margins are truncated to whole pixels. For example, 20.6 becomes 20, and
        // update() uses the same truncation when it computes the width.
        val horizontalMargin = horizontalMargin.toInt()
        val verticalMargin = verticalMargin.toInt()
        val containerLayoutParams = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        containerLayoutParams.setMargins(
            horizontalMargin,
            verticalMargin,
            horizontalMargin,
            verticalMargin
        )
        addView(container, containerLayoutParams)

        val headerLayoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        container.addView(headerContainer, headerLayoutParams)

        val bodyLayoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The BELOW rules depend on the container ids set above. Without those ids the body and
        // footer would overlap the header at the top.
        bodyLayoutParams.addRule(BELOW, headerContainer.id)
        container.addView(bodyContainer, bodyLayoutParams)

        val footerLayoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        footerLayoutParams.addRule(BELOW, bodyContainer.id)
        container.addView(footerContainer, footerLayoutParams)

        // The tip is added after the container, so it is drawn over it. Its size is fixed from the
        // companion values.
        addView(tipView, LayoutParams(tipWidth.toInt(), tipHeight.toInt()))

        updateBody()
        updateHeader()
        updateFooter()

        // These layout params must exist because update() writes their width directly.
        layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
    }

    /**
     * All flags default to false. A call with no arguments therefore only requests a layout.
     */
    internal fun update(
        annotationChanged: Boolean = false,
        bodyChanged: Boolean = false,
        headerChanged: Boolean = false,
        footerChanged: Boolean = false
    ) {
        if (annotationChanged) {
            val annotation = annotationDataProvider()
            contentDescription = resources.getString(
                R.string.sc_barcode_ar_annotation_info_content_description,
                annotation.barcodeData
            )

            // When tappable, the whole container becomes the click target, with a ripple, and is
            // exposed to accessibility; otherwise all three are taken back.
            if (annotation.isEntireAnnotationTappable) {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                container.addRippleForeground()
                container.setOnClickListener { annotation.annotationTapped() }
            } else {
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                container.foreground = null
                container.setOnClickListener(null)
            }

            // The width adds both side margins to the annotation width. For example, an annotation
            // width of 200 px with a 20 px margin gives 240 px.
            layoutParams.width =
                annotation.width.toPixels() + 2 * horizontalMargin.toInt() /* left and right margin */

            container.outlineProvider = BarcodeArInfoAnnotationOutlineProvider(
                annotation
            )

            val annotationTipColor = annotation.tipColor
            val hasTip = annotation.hasTip
            tipView.visibility = if (hasTip) VISIBLE else GONE
            // The tint is applied even when the tip is hidden, so it already has the right colour
            // if hasTip later turns true.
            tipView.setColorFilter(annotationTipColor, PorterDuff.Mode.SRC_IN)

            // setOnClickListener(null) does not reset clickability on its own, so the flag is set
            // explicitly to turn it off when the annotation is not tappable.
            container.isClickable = annotation.isEntireAnnotationTappable
        }

        if (bodyChanged) {
            updateBody()
        }

        if (headerChanged) {
            updateHeader()
        }

        if (footerChanged) {
            updateFooter()
        }

        // A layout is requested on every call, even when no flag is set.
        requestLayout()
    }

    internal fun updatePosition(
        quad: Quadrilateral,
        _anchor: BarcodeArInfoAnnotationAnchor
    ) {
        // Before the first layout, the width or height is 0. In that case the call returns early
        // and leaves the stored quadrilateral, anchor and size unchanged.
        val words = width.toFloat()
        val viewHeight = height.toFloat()
        if (words <= 0 || viewHeight <= 0) {
            return
        }

        // The size is stored before positioning because the positioner reads it through its
        // lambda.
        size = Size2(words, viewHeight)

        quadrilateral = quad
        anchor = _anchor

        // If the parent is not a FrameLayout, the new state is kept but neither the view nor the
        // tip is moved.
        val parentView = this.parent as? FrameLayout ?: return
        viewPositioner.positionView(this, parentView)
        TipViewUtils.prepareForAnchor(tipView, AnchorMapper.toAnchor(_anchor))

        // Only four anchors are mapped to a tip edge; any other anchor throws. For example,
        // BOTTOM_CENTER pins the tip to the bottom middle of this frame.
        val tipGravity = when (AnchorMapper.toAnchor(_anchor)) {
            Anchor.BOTTOM_CENTER -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            Anchor.TOP_CENTER -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            Anchor.CENTER_LEFT -> Gravity.CENTER_VERTICAL or Gravity.START
            Anchor.CENTER_RIGHT -> Gravity.CENTER_VERTICAL or Gravity.END
            else -> throw IllegalArgumentException("Unsupported anchor: ${AnchorMapper.toAnchor(_anchor)}")
        }
        // The cast holds because the tip was added with FrameLayout layout params in init.
        // Reassigning the params makes the new gravity take effect.
        val tipLayoutParams = tipView.layoutParams as LayoutParams
        tipLayoutParams.gravity = tipGravity
        tipView.layoutParams = tipLayoutParams
        TipViewUtils.alignToAnchor(tipView, AnchorMapper.toAnchor(_anchor))
    }

    private fun updateBody() {
        // The first call creates the body view and adds it to its container. Later calls only push
        // new data from the factory's provider.
        val bodyElement = bodyView ?: BarcodeArBodyElementView(
            bodyElementFactory.context
        ).also {
            bodyView = it
            bodyContainer.addView(it)
        }
        bodyElement.setData(bodyElementFactory.dataProvider())
    }

    private fun updateHeader() {
        val view = headerView ?: BarcodeArHeaderFooterElementView(
            headerElementFactory.context
        ).apply {
            // The header and footer views get ids, while the body view does not.
            id = R.id.sc_ar_info_annotation_header

            headerView = this
            headerContainer.addView(this)
        }
        view.setData(headerElementFactory.dataProvider())
    }

    private fun updateFooter() {
        val view = footerView ?: BarcodeArHeaderFooterElementView(
            footerElementFactory.context
        ).apply {
            id = R.id.sc_ar_info_annotation_footer

            footerView = this
            footerContainer.addView(this)
        }
        view.setData(footerElementFactory.dataProvider())
    }

    internal companion object {
        /**
         * These lazy values are converted once by toPixels on first access and are shared by every
         * instance of the view.
         */
        internal val tipWidth: Double by lazy {
            24.0.toPixels().value.toDouble()
        }

        internal val tipHeight: Double by lazy {
            36.0.toPixels().value.toDouble()
        }

        /**
         * The vertical margin is applied above and below the container. The horizontal margin is
         * applied on both sides, and update() also counts it twice in the view's width.
         */
        private val verticalMargin: Float by lazy { 16.0.toPixels().value }

        private val horizontalMargin: Float by lazy { 8.0.toPixels().value }
    }
}
