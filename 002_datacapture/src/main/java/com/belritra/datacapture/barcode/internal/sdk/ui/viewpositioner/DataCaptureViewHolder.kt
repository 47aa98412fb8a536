/*
 * Hosts a camera view as child 0 and an optional buttons container as child 1, and sizes and
 * places them by one of three sizing modes, read from XML or set in code. onMeasure gives each
 * child an exact size for the mode. onLayout then places them, using a screen size category
 * derived from how much room the camera leaves along the stacking axis. After each layout pass, a
 * layout-change listener builds a Measurements snapshot from the children's final bounds and
 * notifies the registered listeners only when it differs from the previous one. Changing the
 * sizing mode or the forced category requests a new layout, so the snapshot follows on the next
 * pass.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui.viewpositioner

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Rational
import android.view.View
import android.view.ViewGroup
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.utils.dpFromPx
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import kotlin.math.roundToInt

/**
 * Holds at most two children; onMeasure and onLayout throw IllegalStateException through check
 * when a third child is present.
 */
class DataCaptureViewHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {

    /**
     * Any assignment requests a layout, so the new mode takes effect on the next measure and
     * layout pass; init assigns it once from XML when attributes are given.
     */
    var sizingMode: SizingMode = SizingMode.Fill
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Starts as the default Measurements and is replaced only when a new snapshot compares
     * unequal, which for the data class and its Rect fields is a field-by-field comparison.
     */
    var measurements: Measurements = Measurements()
        private set

    /**
     * Called from the layout-change listener with the new snapshot, once for each snapshot that
     * differs from the previous one.
     */
    interface OnMeasurementsChangedListener {
        fun onMeasurementsChanged(measurements: Measurements)
    }

    /**
     * When non-null, categorizeScreenSize returns this for every call instead of deriving a
     * category from the camera margin; setting it back to null restores the derived category.
     */
    var forcedScreenSizeCategory: ScreenSizeCategory? = null
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Listeners are notified in insertion order; adding the same listener twice makes it receive
     * each change twice, and removing it drops only the first occurrence.
     */
    private val measurementsListeners = mutableListOf<OnMeasurementsChangedListener>()

    fun addMeasurementsChangedListener(listener: OnMeasurementsChangedListener) {
        measurementsListeners += listener
    }

    fun removeMeasurementsChangedListener(listener: OnMeasurementsChangedListener) {
        measurementsListeners -= listener
    }

    init {
        // Without XML attributes the mode keeps its Fill default.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(
                attrs,
                R.styleable.DataCaptureViewHolder,
                defStyle,
                0
            )
            try {
                // Ratio falls back to Fill when the sizingRatio string is missing or parseRatio
                // rejects it; any unknown mode value also yields Fill.
                sizingMode = when (array.getInt(R.styleable.DataCaptureViewHolder_sizingMode, SIZING_MODE_FILL)) {
                    SIZING_MODE_RATIO -> array.getString(R.styleable.DataCaptureViewHolder_sizingRatio)?.let {
                        parseRatio(it)?.let { SizingMode.Ratio(it) }
                    } ?: SizingMode.Fill
                    SIZING_MODE_FIXED_PANEL_SIZE -> {
                        // The dimension comes back in pixels and is converted to dp and rounded,
                        // because FixedPanelSize stores dp and onMeasure converts it back to
                        // pixels.
                        val sizePx = array.getDimensionPixelSize(
                            R.styleable.DataCaptureViewHolder_sizingFixedPanelSize,
                            SizingMode.FixedPanelSize.DEFAULT_PANEL_SIZE_DP.pxFromDp(context)
                        )
                        SizingMode.FixedPanelSize(sizePx.dpFromPx(context).roundToInt())
                    }
                    SIZING_MODE_FILL -> SizingMode.Fill
                    else -> SizingMode.Fill
                }
            } finally {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                array.recycle()
            }
        }
        // The listener runs right after each onLayout call, so updateMeasurements reads the
        // children's final bounds rather than stale ones.
        addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            updateMeasurements(
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
        clipChildren = false
    }

    @Suppress("NOTHING_TO_INLINE")
    private inline fun updateMeasurements(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Uses the same orientation test as onMeasure and onLayout: a square view counts as wide.
        val isTall = height > width

        val cameraView = getChildAt(0)
        // Without a camera child the snapshot resets to the default Measurements, so listeners do
        // not keep stale rectangles.
        val newMeasurements = if (cameraView == null) {
            Measurements()
        } else {
            // Derived the same way as in onLayout, from the camera's measured size along the
            // stacking axis, or taken from forcedScreenSizeCategory.
            val screenSizeCategory = categorizeScreenSize(
                cameraView,
                width,
                height,
                isTall
            )
            // Copies the camera's laid-out bounds in this view's coordinates.
            val cameraViewRect = Rect(
                cameraView.left,
                cameraView.top,
                cameraView.right,
                cameraView.bottom
            )
            // Child 1 is optional; without it buttonsViewRect stays null.
            val cameraButtonsView = getChildAt(1)
            val cameraButtonsViewRect = cameraButtonsView?.let {
                Rect(
                    it.left,
                    it.top,
                    it.right,
                    it.bottom
                )
            }
            // Distance from the nearer of the camera's far edge and the buttons' near edge to this
            // view's far edge; Int.MAX_VALUE drops a missing buttons rect out of minOf. E.g. tall
            // and 1920 high, camera bottom 1620, buttons top 1670: 1920 - 1620 = 300.
            val marginToCameraAndButtons = if (isTall) {
                height - minOf(
                    cameraButtonsViewRect?.top ?: Int.MAX_VALUE,
                    cameraViewRect.bottom
                )
            } else {
                width - minOf(
                    cameraButtonsViewRect?.left ?: Int.MAX_VALUE,
                    cameraViewRect.right
                )
            }
            // fullScreen compares only the camera's size, not its position, with this view's size.
            Measurements(
                isTallFormFactor = isTall,
                screenSizeCategory = screenSizeCategory,
                cameraViewRect = cameraViewRect,
                buttonsViewRect = cameraButtonsViewRect,
                marginToCameraAndButtons = marginToCameraAndButtons,
                fullScreen = cameraView.width == width && cameraView.height == height
            )
        }
        // Repeated layouts with identical bounds notify no listener.
        if (measurements != newMeasurements) {
            measurements = newMeasurements

            measurementsListeners.forEach { it.onMeasurementsChanged(newMeasurements) }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        check(childCount <= 2) {
            "DataCaptureViewHolder supports at most two children"
        }

        // Only the size part of each spec is used, so this view always reports the offered size,
        // whatever the spec mode.
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val isTall = parentHeight > parentWidth
        when (val config = sizingMode) {
            is SizingMode.Fill -> {
                // Fill: the camera gets exactly this view's full size.
                getChildAt(0)?.measure(
                    MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.EXACTLY),
                )
                getChildAt(1)?.let { buttonsContainer ->
                    val buttonsLp = buttonsContainer.layoutParams
                    // Measured against an exact full-size parent spec with the child's own layout
                    // params, so MATCH_PARENT fills this view and WRAP_CONTENT is capped at its
                    // size.
                    buttonsContainer.measure(
                        getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec(
                                parentWidth,
                                MeasureSpec.EXACTLY
                            ),
                            0,
                            buttonsLp.width
                        ),
                        getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec(
                                parentHeight,
                                MeasureSpec.EXACTLY
                            ),
                            0,
                            buttonsLp.height
                        )
                    )
                }
            }
            is SizingMode.Ratio -> {
                val ratio = config.ratio
                getChildAt(0)?.let { cameraView ->
                    val actualRatio =
                        if (parentHeight > parentWidth) 1f / ratio.toFloat() else ratio.toFloat()
                    // Tries full width first and falls back to full height when the matching
                    // height would overflow. E.g. tall 1080x1600 at 16:9: targetHeight 1080 /
                    // 0.5625 = 1920 > 1600, so the camera becomes (1600 * 0.5625) = 900 by 1600.
                    val targetHeight = parentWidth / actualRatio

                    val width: Int
                    val height: Int
                    if (targetHeight <= parentHeight) {
                        width = parentWidth
                        // toInt truncates, so the camera can be up to a pixel short of the exact
                        // ratio.
                        height = targetHeight.toInt()
                    } else {
                        width = (parentHeight * actualRatio).toInt()
                        height = parentHeight
                    }
                    cameraView.measure(
                        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
                    )
                }
                getChildAt(1)?.let { buttonsContainer ->
                    val buttonsLp = buttonsContainer.layoutParams
                    // The buttons are measured as in Fill, independent of the camera's fitted
                    // size.
                    buttonsContainer.measure(
                        getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec(
                                parentWidth,
                                MeasureSpec.EXACTLY
                            ),
                            0,
                            buttonsLp.width
                        ),
                        getChildMeasureSpec(
                            MeasureSpec.makeMeasureSpec(
                                parentHeight,
                                MeasureSpec.EXACTLY
                            ),
                            0,
                            buttonsLp.height
                        )
                    )
                }
            }
            is SizingMode.FixedPanelSize -> {
                // The panel takes fixedSize pixels off the stacking axis. E.g. tall 1080x1920 with
                // a 300px panel: camera 1080x1620, buttons 1080x300; wide 1920x1080 gives camera
                // 1620x1080, buttons 300x1080.
                val fixedSize = config.sizeDp.pxFromDp(context)
                val cameraView = getChildAt(0)
                val buttonsContainer = getChildAt(1)
                // Neither child is measured unless both exist.
                if (cameraView != null && buttonsContainer != null) {
                    val (cameraWidth, cameraHeight) = if (isTall) {
                        // If it's tall, setWidth the full width and subtract buttons height
                        parentWidth to parentHeight - fixedSize
                    } else {
                        // If it's wide, setWidth the full height and subtract buttons width
                        parentWidth - fixedSize to parentHeight
                    }
                    val (buttonsContainerWidth, buttonsContainerHeight) = if (isTall) {
                        // If it's tall, setWidth the full width and buttons height
                        parentWidth to fixedSize
                    } else {
                        // If it's wide, setWidth the full buttons width and height
                        fixedSize to parentHeight
                    }
                    cameraView.measure(
                        MeasureSpec.makeMeasureSpec(cameraWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cameraHeight, MeasureSpec.EXACTLY),
                    )
                    buttonsContainer.measure(
                        MeasureSpec.makeMeasureSpec(
                            buttonsContainerWidth,
                            MeasureSpec.EXACTLY
                        ),
                        MeasureSpec.makeMeasureSpec(
                            buttonsContainerHeight,
                            MeasureSpec.EXACTLY
                        ),
                    )
                }
            }
        }

        setMeasuredDimension(parentWidth, parentHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        check(childCount <= 2) {
            "DataCaptureViewHolder supports at most two children"
        }

        // With no camera child nothing is placed.
        val cameraView = getChildAt(0) ?: return

        val width = r - l
        val height = b - t

        val isTall = height > width

        when (val config = sizingMode) {
            is SizingMode.Fill,
            is SizingMode.Ratio -> {
                // Reads the camera's measured size, so it relies on onMeasure having run for the
                // current size.
                val category = categorizeScreenSize(cameraView, width, height, isTall)

                val previewWidth = cameraView.measuredWidth
                val previewHeight = cameraView.measuredHeight

                // Tall: centred horizontally and pinned to the top unless LARGE, where it is
                // centred vertically too; wide mirrors this along x. In Fill mode the camera
                // matches this view, so both offsets are 0.
                val cameraRect =
                    if (isTall) {
                        val left = (width - previewWidth) / 2
                        val top =
                            if (category == ScreenSizeCategory.LARGE) (height - previewHeight) / 2 else 0

                        Rect(left, top, left + previewWidth, top + previewHeight)
                    } else {
                        val left =
                            if (category == ScreenSizeCategory.LARGE) (width - previewWidth) / 2 else 0
                        val top = (height - previewHeight) / 2

                        Rect(left, top, left + previewWidth, top + previewHeight)
                    }

                cameraView.layout(cameraRect.left, cameraRect.top, cameraRect.right, cameraRect.bottom)

                val buttonsContainer = getChildAt(1) ?: return

                val marginToCameraButtonsPx = MARGIN_SMALL_DP.pxFromDp(context)
                val lp = buttonsContainer.layoutParams as? LayoutParams
                val shutterButtonId = lp?.shutterButtonId ?: LayoutParams.UNSPECIFIED

                // A shutter is looked up only in a ViewGroup container with an id from the layout
                // params; otherwise the whole container stands in for the shutter in the placement
                // below.
                val shutterButton = if (buttonsContainer is ViewGroup && shutterButtonId != LayoutParams.UNSPECIFIED) {
                    buttonsContainer.findViewById<View>(shutterButtonId)
                } else {
                    null
                }
                if (shutterButton != null) {
                    // Laying the container out at the origin first gives the shutter its left and
                    // top inside the container, which are read below to align the shutter rather
                    // than the container's corner.
                    buttonsContainer.layout(
                        0,
                        0,
                        buttonsContainer.measuredWidth,
                        buttonsContainer.measuredHeight
                    )
                }

                // If wide and the button is SMALL, we want that the right side of the
                // button to be at marginToCameraButtonsPx from the camera right side
                val x: Int
                val y: Int

                // When a visible shutter width (height) is declared, this is half the difference
                // from the measured width (height). It shifts the buttons so the declared size, not
                // the measured one, sits at the margin.
                val translateX = if (lp != null && lp.shutterButtonWidth > 0 && shutterButton != null) {
                    (shutterButton.measuredWidth - lp.shutterButtonWidth) / 2
                } else {
                    0
                }
                val translateY = if (lp != null && lp.shutterButtonHeight > 0 && shutterButton != null) {
                    (shutterButton.measuredHeight - lp.shutterButtonHeight) / 2
                } else {
                    0
                }

                // Free space beyond the camera along the stacking axis.
                val marginBetweenCameraAndButtons =
                    if (isTall) height - cameraRect.bottom else width - cameraRect.right
                val shutterMeasuredWidth = shutterButton?.measuredWidth ?: buttonsContainer.measuredWidth
                val shutterMeasuredHeight = shutterButton?.measuredHeight ?: buttonsContainer.measuredHeight
                // Shutter's offset inside the container; with no shutter it is 0, so the container
                // itself is aligned.
                val shutterLeft = shutterButton?.left ?: 0
                val shutterTop = shutterButton?.top ?: 0
                if (isTall) {
                    // Tall: the shutter is centred horizontally; SMALL puts it inside the camera's
                    // bottom edge, inset by the margin, otherwise it is centred in the space
                    // below. E.g. height 1920, camera bottom 1620, shutter 100 high, MID: y = 1620
                    // + (300 - 100) / 2 = 1720.
                    x = (width - shutterMeasuredWidth) / 2
                    y = if (category == ScreenSizeCategory.SMALL) {
                        cameraRect.bottom - shutterMeasuredHeight - marginToCameraButtonsPx
                    } else {
                        cameraRect.bottom + (marginBetweenCameraAndButtons - shutterMeasuredHeight) / 2
                    }
                } else {
                    // Wide mirrors the tall case: SMALL insets the shutter from the camera's right
                    // edge, otherwise it is centred in the space to the right.
                    x = if (category == ScreenSizeCategory.SMALL) {
                        cameraRect.right - shutterMeasuredWidth - marginToCameraButtonsPx
                    } else {
                        cameraRect.right + (marginBetweenCameraAndButtons - shutterMeasuredWidth) / 2
                    }
                    y = (height - shutterMeasuredHeight) / 2
                }
                // The shutter offset is only applied for the SMALL category, along the stacking axis
                val offsetX = if (category == ScreenSizeCategory.SMALL && !isTall) translateX else 0
                val offsetY = if (category == ScreenSizeCategory.SMALL && isTall) translateY else 0
                // Subtracting the shutter's offset moves the container so the shutter lands at x,
                // y. E.g. x 500, shutterLeft 20, offsetX 0: the container spans from 480 to 480
                // plus its measured width.
                val buttonsRect = Rect(
                    x - shutterLeft + offsetX,
                    y - shutterTop + offsetY,
                    x - shutterLeft + offsetX + buttonsContainer.measuredWidth,
                    y - shutterTop + offsetY + buttonsContainer.measuredHeight
                )
                buttonsContainer.layout(
                    buttonsRect.left,
                    buttonsRect.top,
                    buttonsRect.right,
                    buttonsRect.bottom
                )
            }
            is SizingMode.FixedPanelSize -> {
                // Both children must exist, matching onMeasure, which measures them only together.
                val cameraView = getChildAt(0)
                val buttonsContainer = getChildAt(1)
                if (cameraView != null && buttonsContainer != null) {
                    // Always start camera view from origin
                    cameraView.layout(
                        0,
                        0,
                        cameraView.measuredWidth,
                        cameraView.measuredHeight
                    )

                    if (isTall) {
                        // The buttons start where the camera ends; since onMeasure sized them to
                        // the remaining panel, they sit flush against the bottom edge when tall or
                        // the right edge when wide.
                        val x = (width - buttonsContainer.measuredWidth) / 2
                        // In tall form factor place the buttons right below the camera view
                        val y = cameraView.measuredHeight
                        buttonsContainer.layout(
                            x,
                            y,
                            x + buttonsContainer.measuredWidth,
                            y + buttonsContainer.measuredHeight
                        )
                    } else {
                        val x = cameraView.measuredWidth
                        val y = (height - buttonsContainer.measuredHeight) / 2
                        buttonsContainer.layout(
                            x,
                            y,
                            x + buttonsContainer.measuredWidth,
                            y + buttonsContainer.measuredHeight
                        )
                    }
                }
            }
        }
    }

    /**
     * Classifies the free space along the stacking axis in dp: under 120 is SMALL, under 200 is
     * MID, otherwise LARGE; e.g. a 150dp margin gives MID.
     */
    private fun categorizeScreenSize(
        view: View,
        width: Int,
        height: Int,
        isTall: Boolean
    ): ScreenSizeCategory {
        forcedScreenSizeCategory?.let {
            return it
        }

        // Uses the measured size, not the laid-out bounds, so it gives the same answer in onLayout
        // before the camera is placed.
        val cameraViewSize = if (isTall) view.measuredHeight else view.measuredWidth

        val parentSize = if (isTall) height else width

        val marginFromBorderToCameraView = (parentSize - cameraViewSize).dpFromPx(context)

        val screenSize = when {
            marginFromBorderToCameraView < MEDIUM_SCREEN_FROM_DP -> ScreenSizeCategory.SMALL
            marginFromBorderToCameraView < LARGE_SCREEN_FROM_DP -> ScreenSizeCategory.MID
            else -> ScreenSizeCategory.LARGE
        }
        return screenSize
    }

    /**
     * Children inflated from XML get this view's LayoutParams, so the shutter attributes are read.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams =
        LayoutParams(context, attrs)

    /**
     * Children added without params fill this view.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

    /**
     * Foreign params are converted; the shutter fields are copied only when the source is already
     * this view's LayoutParams.
     */
    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
        LayoutParams(lp)

    /**
     * Returning false for other types makes the framework convert them through
     * generateLayoutParams(lp) when a child is added.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean =
        p is LayoutParams

    private companion object {
        const val MEDIUM_SCREEN_FROM_DP = 120
        const val LARGE_SCREEN_FROM_DP = 200
        const val MARGIN_SMALL_DP = 10
        const val SIZING_MODE_FILL = 0
        const val SIZING_MODE_RATIO = 1
        const val SIZING_MODE_FIXED_PANEL_SIZE = 2

        /**
         * Accepts two integers separated by one colon, with spaces allowed around each, e.g. " 16
         * : 9 " gives 16/9; a wrong part count, a non-integer or a zero denominator gives null.
         */
        private fun parseRatio(string: String): Rational? {
            return try {
                val parts = string.split(":")
                if (parts.size == 2) {
                    val numerator = parts[0].trim().toInt()
                    val denominator = parts[1].trim().toInt()
                    @Suppress("KotlinConstantConditions")
                    if (denominator != 0) Rational(numerator, denominator) else null
                } else {
                    null
                }
            } catch (_: NumberFormatException) {
                null
            }
        }
    }

    /**
     * Snapshot handed to listeners; both rects are in this view's coordinates.
     */
    data class Measurements(
        val isTallFormFactor: Boolean,
        val screenSizeCategory: ScreenSizeCategory,
        val cameraViewRect: Rect,
        val buttonsViewRect: Rect?,
        val marginToCameraAndButtons: Int,
        val fullScreen: Boolean
    ) {
        /**
         * Used before the first layout and whenever there is no camera child.
         */
        constructor() : this(
            isTallFormFactor = false,
            screenSizeCategory = ScreenSizeCategory.SMALL,
            cameraViewRect = Rect(),
            buttonsViewRect = null,
            marginToCameraAndButtons = 0,
            fullScreen = false
        )
    }

    /**
     * MATCH_PARENT and UNSPECIFIED share -1, so an UNSPECIFIED shutter width or height fails the
     * greater-than-zero checks in onLayout like any other non-positive value.
     */
    class LayoutParams : ViewGroup.MarginLayoutParams {

        companion object {
            const val WRAP_CONTENT = -2
            const val MATCH_PARENT = -1
            const val UNSPECIFIED = -1
        }

        /**
         * Read by onLayout to find the shutter inside a ViewGroup container; UNSPECIFIED skips the
         * lookup.
         */
        var shutterButtonId: Int = UNSPECIFIED
        var shutterButtonWidth: Int = UNSPECIFIED
        var shutterButtonHeight: Int = UNSPECIFIED

        /**
         * Params created without arguments wrap their content.
         */
        constructor() : super(WRAP_CONTENT, WRAP_CONTENT)

        constructor(width: Int, height: Int) : super(width, height)

        constructor(source: ViewGroup.LayoutParams) : super(source) {
            if (source is LayoutParams) {
                shutterButtonId = source.shutterButtonId
                shutterButtonWidth = source.shutterButtonWidth
                shutterButtonHeight = source.shutterButtonHeight
            }
        }

        /**
         * Width, height and margins come from the standard layout attributes through super; each
         * shutter attribute defaults to UNSPECIFIED when absent.
         */
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            with(
                context.obtainStyledAttributes(
                    attrs,
                    R.styleable.DataCaptureViewHolder_Layout
                )
            ) {
                try {
                    shutterButtonId =
                        getResourceId(
                            R.styleable.DataCaptureViewHolder_Layout_layout_shutterButtonId,
                            UNSPECIFIED
                        )
                    shutterButtonWidth =
                        getDimensionPixelSize(
                            R.styleable.DataCaptureViewHolder_Layout_layout_shutterButtonWidth,
                            UNSPECIFIED
                        )
                    shutterButtonHeight =
                        getDimensionPixelSize(
                            R.styleable.DataCaptureViewHolder_Layout_layout_shutterButtonHeight,
                            UNSPECIFIED
                        )
                } finally {
                    // Recycled in finally so the TypedArray is released even if reading an
                    // attribute throws.
                    recycle()
                }
            }
        }
    }
}
