/*
 * Wraps two annotations for one barcode into a single annotation whose view is a
 * ResponsiveAnnotationView holding both. Each update passes the item location, the compact
 * location and the current state to that view. An info provider set here is also pushed to
 * whichever of the two wrapped annotations are InfoAnnotations.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations

import android.content.Context
import android.view.View
import com.belritra.datacapture.barcode.data.Barcode
import com.belritra.datacapture.barcode.internal.AnnotationDefaults
import com.belritra.datacapture.barcode.internal.AnnotationTrigger
import com.belritra.datacapture.barcode.internal.ResponsiveAnnotationState
import com.belritra.datacapture.barcode.internal.ResponsiveAnnotationView
import com.belritra.datacapture.core.common.geometry.Quadrilateral

class ResponsiveAnnotation(
    val barcode: Barcode,
    private val firstAnnotation: Annotation,
    private val secondAnnotation: Annotation
) : Annotation {

    companion object {
        /**
         * Shared counter exposed to Java as a plain static field; nothing in this class changes
         * it.
         */
        @JvmField
        var instanceCount = 0
        /**
         * Shared by all instances, starting at 0.05, and read or replaced only through the static
         * accessors below.
         */
        private var sizeFactor = 0.05f
        @JvmStatic
        fun getSizeFactor() = sizeFactor
        @JvmStatic
        fun setSizeFactor(value: Float) {
            sizeFactor = value
        }
    }

    override var annotationTrigger: AnnotationTrigger = AnnotationDefaults.defaultTrigger

    /**
     * Wrapped annotations that are not InfoAnnotations keep their own provider; the others get the
     * same value as this property.
     */
    var infoProvider: (() -> Any?)? = null
        set(value) {
            (firstAnnotation as? InfoAnnotation)?.infoProvider = value
            (secondAnnotation as? InfoAnnotation)?.infoProvider = value
            field = value
        }

    /**
     * Read on each update call, so a change takes effect at the next update.
     */
    var state = ResponsiveAnnotationState.UNKNOWN

    override fun createView(context: Context): View {
        return ResponsiveAnnotationView(context, firstAnnotation, secondAnnotation)
    }

    /**
     * A view of any other type is skipped without error.
     */
    override fun update(itemLocation: Quadrilateral, locationCompact: Quadrilateral?, view: View) {
        (view as? ResponsiveAnnotationView)?.update(itemLocation, locationCompact, state)
    }
}
