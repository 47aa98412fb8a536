/*
 * Shows or hides a single list view pinned to the top of an attached container, through its own
 * scheduler. When enabled, the view is created lazily by a factory and stored. Otherwise it is
 * hidden and its reference is cleared. removeViews detaches it.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.BarcodeCountListView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class BarcodeCountListUiHandler {

    private var listView: BarcodeCountListView? = null
    private val scheduler: Scheduler = Scheduler()

    var enabled = true

    fun setListBounds(top: Int, bottom: Int) {
        // Does nothing until the list view has been created.
        listView?.setBottomMargin(bottom)
        listView?.setTopMargin(top)
    }

    fun attachViews(container: ViewGroup?) {
        scheduler.attach(container)
    }

    fun clearListView() {
        listView = null
    }

    fun refreshListView() {
        if (enabled) {
            scheduler.show(listView) { context -> createListView(context) }
        } else {
            scheduler.hide(listView) { clearListView() }
        }
    }

    fun removeViews() {
        val container = scheduler.container
        if (container != null) {
            container.removeView(listView)
        }
        // The reference is cleared even when no container is attached.
        listView = null
    }

    private fun createListView(context: Context): BarcodeCountListView {
        // For example, the view is 48 dp tall and full width, minus 16 dp at each side.
        val size = 48.pxFromDp()
        val margin = 16.pxFromDp()
        val listView = BarcodeCountListView(context, null, 0)
        listView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size, Gravity.TOP).apply {
            marginStart = margin
            marginEnd = margin
        }

        this.listView = listView

        return listView
    }
}
