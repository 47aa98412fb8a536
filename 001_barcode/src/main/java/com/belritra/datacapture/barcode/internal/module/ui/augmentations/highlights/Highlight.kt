package com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights

import android.content.Context
import android.view.View
import com.belritra.datacapture.core.common.geometry.Quadrilateral

/** What is drawn over a tracked item: a view, placed at the item's location on each update. */
internal interface Highlight {
    var highlightScale: Float?

    fun createView(context: Context): View

    fun update(view: View, location: Quadrilateral)
}
