/*
 * Keeps one AugmentationState per tracked item identifier and shows it as views in a single
 * FrameLayout overlay. setTrackedItems drops the states of items that left, keeps or updates the
 * rest, and asks the highlight provider for new highlights, whose answers come back through
 * showHighlight. A tap on a highlight asks the annotation provider for a popover, and applyUpdate
 * places it over the item. The states map is read and changed only under lock, while view changes
 * run on the main thread through the overlay.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.PopoverAnnotation
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.Augmentation
import com.belritra.datacapture.barcode.sequence.capture.BarcodeSequenceSession
import com.belritra.datacapture.core.internal.sdk.common.geometry.getCenter
import com.belritra.datacapture.core.internal.sdk.extensions.runOnMainThread
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * Shows a highlight over each tracked item of the sequence screen, in its overlay view, and the
 * item's popover when its highlight is tapped. The providers make the highlights and popovers; the
 * session callback turns each new session into tracked items.
 */
internal class SequenceAugmentationManager(
    private val context: Context,
    private val highlightProvider: ((Highlight?) -> Unit, SequencedTrackedItem) -> Unit,
    private val annotationProvider: (SequencedTrackedItem, (PopoverAnnotation?) -> Unit) -> Unit,
    private val onHighlightTapped: (SequencedTrackedItem) -> Unit,
    private val onSession: (BarcodeSequenceSession) -> Unit,
) : AugmentationStore {

    /**
     * Guards states; the code below holds it only around map access, not while providers or view
     * work run.
     */
    override val lock = ReentrantReadWriteLock()
    override val states = mutableMapOf<Int, AugmentationState>()
    private val overlay = FrameLayout(context)
    override val mainThread = MainThread(overlay)
    private val augmentationContext = AugmentationContext(context, HighlightViewPool())

    /**
     * Volatile so that start or stop called on one thread is seen by onSessionUpdated on another.
     */
    @Volatile
    private var running = false

    val augmentations = Augmentations()

    /** The augmentations as a whole. */
    inner class Augmentations {
        /** Asks again for the highlight of every item. */
        fun refresh() {
            // The targets are copied under the read lock and their highlights requested after it
            // is released, so provider callbacks run outside the lock.
            overlay.runOnMainThread { lock.read { states.values.map { it.target } }.forEach(::requestHighlight) }
        }
    }

    fun overlay(): View = overlay

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun release() {
        stop()
        // After this, late highlight answers find no state and showHighlight drops them.
        overlay.runOnMainThread {
            lock.write { states.clear() }
            overlay.removeAllViews()
        }
    }

    /** Hands a new session to the session callback while started. */
    fun onSessionUpdated(session: BarcodeSequenceSession) {
        if (running) onSession(session)
    }

    fun setTrackedItems(items: List<SequencedTrackedItem>) {
        overlay.runOnMainThread {
            val identifiers = items.map { it.identifier }.toSet()
            // Under one write lock, the states of items missing from the list are removed and
            // returned, and their views are taken down after the lock. Example: states {1, 3} and
            // items {1, 2}: state 3 loses its views, 1 is kept and 2 is added.
            lock.write { states.filterKeys { it !in identifiers }.keys.map { states.remove(it)!! } }.forEach(::removeViews)
            for (item in items) {
                // The new target replaces the old one while the shown highlight and popover are
                // kept; put returns the previous state, or null for a new item.
                val old = lock.write { states.put(item.identifier, states[item.identifier]?.copy(target = item) ?: AugmentationState(item)) }
                // A new item, or one whose content changed, needs a fresh highlight; otherwise the
                // existing highlight view is only moved to the new location.
                if (old == null || old.target.content != item.content) {
                    requestHighlight(item)
                } else {
                    old.highlight?.let { it.highlight.update(it.view, item.location) }
                }
            }
        }
    }

    private fun requestHighlight(item: SequencedTrackedItem) {
        // The provider's answer reaches showHighlight through HighlightAugmentationMapper, which
        // gets the shared context and view pool; the cast takes the mapped value as a highlight
        // augmentation or null.
        highlightProvider(HighlightAugmentationMapper({ showHighlight(item, it as Augmentation.HighlightAugmentation?) }, augmentationContext), item)
    }

    private fun showHighlight(item: SequencedTrackedItem, augmentation: Augmentation.HighlightAugmentation?) = overlay.runOnMainThread {
        // An item removed while its highlight was being made has no state, so the answer is
        // dropped.
        val state = lock.read { states[item.identifier] } ?: return@runOnMainThread
        // The previous highlight view is taken off and pooled under its highlight's class for
        // reuse.
        state.highlight?.let {
            overlay.removeView(it.view)
            augmentationContext.viewProvider.recycle(it.highlight, it.view)
        }
        // Stored even when null, so a null answer clears the item's highlight.
        lock.write { states[item.identifier] = state.copy(highlight = augmentation) }
        augmentation ?: return@runOnMainThread
        (augmentation.view.parent as? ViewGroup)?.removeView(augmentation.view)
        // -2 is WRAP_CONTENT; the view's own layout params win when it has them.
        overlay.addView(augmentation.view, augmentation.view.layoutParams ?: FrameLayout.LayoutParams(-2, -2))
        augmentation.view.setOnClickListener { tapped(item) }
        augmentation.highlight.update(augmentation.view, item.location)
    }

    private fun tapped(item: SequencedTrackedItem) {
        onHighlightTapped(item)
        annotationProvider(item) { annotation ->
            annotation?.let { AnnotationAugmentationUpdater(this, item)(Augmentation.AnnotationAugmentation(it)) }
        }
    }

    /**
     * augment must be an AnnotationAugmentation, or the cast throws; the item's previous popover
     * is closed before the new one is added.
     */
    override fun applyUpdate(old: AugmentationState, augment: Augmentation, updated: AugmentationState) {
        old.annotation?.annotation?.onClose?.invoke()
        val annotation = (augment as Augmentation.AnnotationAugmentation).annotation
        val view = annotation.createView(context)
        // Closing removes the view and clears the annotation of the item's current state, if the
        // item is still kept.
        annotation.onClose = {
            overlay.removeView(view)
            lock.write { states[updated.target.identifier]?.let { states[it.target.identifier] = it.copy(annotation = null) } }
        }
        overlay.addView(view, FrameLayout.LayoutParams(-2, -2))
        // The popover's top-left corner sits on the item's center: a center of (120, 300) gives
        // view.x 120 and view.y 300.
        val center = updated.target.location.getCenter()
        view.x = center.x
        view.y = center.y
    }

    /**
     * The highlight view of a removed item is not returned to the pool here.
     */
    private fun removeViews(state: AugmentationState) {
        state.highlight?.let { overlay.removeView(it.view) }
        state.annotation?.annotation?.onClose?.invoke()
    }
}

/** Makes the sequence screen's augmentation manager from its providers and callbacks. */
internal object AugmentationManagerFactory {
    fun create(
        context: Context,
        highlightProvider: ((Highlight?) -> Unit, SequencedTrackedItem) -> Unit,
        annotationProvider: (SequencedTrackedItem, (PopoverAnnotation?) -> Unit) -> Unit,
        onHighlightTapped: (SequencedTrackedItem) -> Unit,
        onSession: (BarcodeSequenceSession) -> Unit,
    ) = SequenceAugmentationManager(context, highlightProvider, annotationProvider, onHighlightTapped, onSession)
}
