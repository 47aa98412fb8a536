package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.view.View
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.Augmentation
import com.belritra.datacapture.core.internal.sdk.extensions.runOnMainThread
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.reflect.KClass

/** Something that augmentations are kept for, by [identifier]. */
internal interface TrackedTarget {
    val identifier: Int
}

/** The augmentations of one tracked item. */
internal data class AugmentationState(
    val target: SequencedTrackedItem,
    val highlight: Augmentation.HighlightAugmentation? = null,
    val annotation: Augmentation.AnnotationAugmentation? = null,
)

/** A highlight that can style a view made by another highlight of its class. */
internal interface ViewBindableHighlight : Highlight {
    fun bindView(view: View)
}

/** Runs tasks on the main thread through [view]: now when called there, else posted. */
internal class MainThread(private val view: View) {
    fun runOnMainThread(task: Runnable) = view.runOnMainThread(task)
}

/** Keeps the augmentation states under [lock]; their views change on [mainThread]. */
internal interface AugmentationStore {
    val lock: ReentrantReadWriteLock
    val states: MutableMap<Int, AugmentationState>
    val mainThread: MainThread

    /** Shows what changed from [old] to [updated]. */
    fun applyUpdate(old: AugmentationState, augment: Augmentation, updated: AugmentationState)
}

internal typealias AugmentationCallback = (Augmentation?) -> Unit

/** What highlights make their views with. */
internal class AugmentationContext(val context: Context, val viewProvider: HighlightViewPool)

/** Views of highlights that went away, kept for the next highlight of the same class. */
internal class HighlightViewPool {
    private val views = mutableMapOf<KClass<out Highlight>, ArrayDeque<View>>()

    fun obtain(type: KClass<out Highlight>): View? = views[type]?.removeLastOrNull()

    fun recycle(highlight: Highlight, view: View) {
        views.getOrPut(highlight::class) { ArrayDeque() }.addLast(view)
    }
}

/** Applies an augmentation change on the main thread. */
internal class AugmentationUpdateTask(
    private val old: AugmentationState,
    private val augment: Augmentation,
    private val owner: AugmentationStore,
    private val updated: AugmentationState,
) : Runnable {
    override fun run() = owner.applyUpdate(old, augment, updated)
}
