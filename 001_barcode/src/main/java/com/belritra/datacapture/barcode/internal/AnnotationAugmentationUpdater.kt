package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.ui.augmentations.overlay.Augmentation
import kotlin.concurrent.write

// Replaces the annotation in the target's state under the write lock and applies the change on the main thread.
internal class AnnotationAugmentationUpdater(
    private val owner: AugmentationStore,
    private val target: TrackedTarget
) : (Augmentation.AnnotationAugmentation) -> Unit {

    /**
     * Does nothing once the target has no state. The main-thread task gets both the old and the
     * updated state; it is posted while the lock is held but runs later.
     */
    override fun invoke(augment: Augmentation.AnnotationAugmentation) {
        owner.lock.write {
            val identifier = target.identifier
            val state = owner.states[identifier]
            if (state != null) {
                val updated = state.copy(annotation = augment)
                owner.states[identifier] = updated
                owner.mainThread.runOnMainThread(
                    AugmentationUpdateTask(state, augment, owner, updated)
                )
            }
        }
    }
}
