/*
 * A horizontal scroll view that passes every new horizontal scroll offset to an optional listener
 * and reports the start and end of touch-driven scrolling to the presenter reached through the
 * presenter host. A move or scroll event sends at most one start notice per gesture, and an up or
 * cancel event sends the stop notice and resets the gesture. Both notices fire only while the
 * content can scroll in at least one horizontal direction. The touch listener always returns
 * false, so the scroll view still handles every event itself.
 */
package com.belritra.datacapture.barcode.internal.module.spark.ui.minipreview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import com.belritra.datacapture.barcode.internal.PresenterHost
import com.belritra.datacapture.barcode.internal.ScrollListener
import com.belritra.datacapture.barcode.internal.module.spark.ui.SparkScanViewPresenter

@SuppressLint("ClickableViewAccessibility")
class StartStopEventScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private var scrollListener: ScrollListener? = null

    private var presenterHost: PresenterHost? = null
    private var scrollStarted = false

    init {
        setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            scrollListener?.invoke(scrollX)
        }

        // Tells the presenter when a user-driven scroll starts and when it ends.
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_SCROLL, MotionEvent.ACTION_MOVE -> {
                    if (!scrollStarted &&
                        (canScrollHorizontally(1) || canScrollHorizontally(-1))
                    ) {
                        (presenterHost?.presenter?.scanPresenter as SparkScanViewPresenter?)
                            ?.onMiniPreviewScrollStarted()
                        // This flag stops later move events in the same gesture from sending more
                        // start notices. Only an up or cancel event on scrollable content clears
                        // it.
                        scrollStarted = true
                    }
                    false
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (canScrollHorizontally(1) || canScrollHorizontally(-1)) {
                        (presenterHost?.presenter?.scanPresenter as SparkScanViewPresenter?)
                            ?.onMiniPreviewScrollStopped()
                        scrollStarted = false
                    }
                    false
                }

                else -> false
            }
        }
    }

    fun setPresenterHost(presenterHost: PresenterHost?) {
        this.presenterHost = presenterHost
    }

    fun setScrollListener(listener: ScrollListener?) {
        this.scrollListener = listener
    }
}
