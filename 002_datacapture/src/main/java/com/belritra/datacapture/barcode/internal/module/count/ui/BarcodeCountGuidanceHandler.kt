/*
 * Manages the header, overlay and product popup views used for counting guidance. Each view is
 * created lazily by a factory that the shared scheduler calls with a Context, and the new view is
 * stored in a field until a clear method or removeViews drops it. Callers attach a container
 * first. Show and hide calls pass the current view, which may be null, together with a factory or
 * a clearing callback. Message changes are handed to the scheduler's enqueue rather than applied
 * directly, and each queue method returns without enqueuing when enabled is false.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.BarcodeCountHeaderView
import com.belritra.datacapture.barcode.BarcodeCountOverlayView
import com.belritra.datacapture.barcode.BarcodeCountPopupView
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

class BarcodeCountGuidanceHandler {

    /**
     * One scheduler serves all three views, so their show, hide and queued actions all use the
     * same instance and its attached container.
     */
    private val scheduler: Scheduler = Scheduler()

    var headerView: BarcodeCountHeaderView? = null
        private set
    private var overlayView: BarcodeCountOverlayView? = null
    private var popupView: BarcodeCountPopupView? = null

    /**
     * Read only when a message is queued or a refresh runs; the queued lambdas do not recheck it,
     * so turning it off does not cancel actions that were already handed to the scheduler.
     */
    var enabled = true

    fun attachViews(container: ViewGroup?) {
        // removeViews later reads this container back from the scheduler, so views are only
        // removed from a container attached here.
        scheduler.attach(container)
    }

    private fun createHeaderView(context: Context): BarcodeCountHeaderView {
        val headerView = BarcodeCountHeaderView(context, null, 0)
        headerView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        // Storing the view here is what lets later queued messages and removeViews reach it.
        this.headerView = headerView
        return headerView
    }

    fun refreshHeaderView() {
        if (enabled) {
            scheduler.show(headerView) { context -> createHeaderView(context) }
        } else {
            // The callback only drops the reference; removing the view itself is left to the
            // scheduler's hide.
            scheduler.hide(headerView) { clearHeaderView() }
        }
    }

    // Queued actions run once the scheduler is idle.
    fun queueHeaderMessage(isSticky: Boolean, message: String?, onFinished: () -> Unit = {}) {
        if (!enabled) {
            return
        }
        scheduler.enqueue(
            {
                // If no header exists yet, the message is dropped, but onFinished still runs.
                headerView?.setMessage(message, isSticky)
                onFinished()
            },
            Scheduler.Idle
        )
    }

    private fun createOverlayView(context: Context): BarcodeCountOverlayView {
        val overlayView = BarcodeCountOverlayView(context, null, 0)
        overlayView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        this.overlayView = overlayView
        return overlayView
    }

    private fun showOverlayMessage(message: String?) {
        // The message is applied only inside the factory, so it reaches the view only when the
        // scheduler creates one.
        scheduler.show(overlayView) { context ->
            createOverlayView(context).also { it.setMessage(message) }
        }
    }

    private fun hideOverlayMessage() {
        scheduler.hide(overlayView) { clearOverlayView() }
    }

    fun queueOverlayMessage(isVisible: Boolean, message: String?, onFinished: () -> Unit = {}) {
        if (!enabled) {
            return
        }
        scheduler.enqueue(
            {
                if (isVisible) {
                    showOverlayMessage(message)
                } else {
                    // When hiding, the message argument is ignored.
                    hideOverlayMessage()
                }
                onFinished()
            },
            Scheduler.Idle
        )
    }

    private fun createPopupView(context: Context): BarcodeCountPopupView {
        val popupView = BarcodeCountPopupView(context, null, 0)
        // The popup is a fixed 100 dp square converted to pixels, centred in the container.
        val size = 100.pxFromDp()
        popupView.layoutParams =
            FrameLayout.LayoutParams(size, size, Gravity.CENTER)
        this.popupView = popupView
        return popupView
    }

    private fun updateProductPopup(isVisible: Boolean, message: String?) {
        if (isVisible) {
            scheduler.show(popupView) { context ->
                createPopupView(context).also { it.setMessage(message) }
            }
        } else {
            scheduler.hide(popupView) { clearPopupView() }
        }
    }

    fun queueProductIdentifierMessage(isSticky: Boolean, message: String?, onFinished: () -> Unit = {}) {
        if (!enabled) {
            return
        }
        scheduler.enqueue(
            {
                // This only updates an existing popup and never creates one, unlike
                // queueProductPopup.
                popupView?.setMessage(message, isSticky)
                onFinished()
            },
            Scheduler.Idle
        )
    }

    fun queueProductPopup(isVisible: Boolean, message: String?, onFinished: () -> Unit = {}) {
        if (!enabled) {
            return
        }
        scheduler.enqueue(
            {
                updateProductPopup(isVisible, message)
                onFinished()
            },
            Scheduler.Idle
        )
    }

    fun setPopupScale(scale: Float) {
        // Applied immediately rather than queued, and does nothing when there is no popup.
        popupView?.setScale(scale)
    }

    fun removeViews() {
        val container = scheduler.container
        // With no attached container this does nothing at all, and all three references are kept.
        if (container != null) {
            container.removeView(headerView)
            container.removeView(overlayView)
            container.removeView(popupView)
            headerView = null
            overlayView = null
            popupView = null
        }
    }

    fun clearHeaderView() {
        // Drops only the reference and does not remove the view from the container.
        headerView = null
    }

    fun clearOverlayView() {
        overlayView = null
    }

    fun clearPopupView() {
        popupView = null
    }
}
