/*
 * Builds an annotation's anchor view, sized by the holder's layout params, starting INVISIBLE, and
 * stores it on the holder.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.view.View

internal class AnnotationViewCreator(
    private val viewHolder: AnnotationViewHolder
) : (Context) -> AnnotationAnchorView {

    override fun invoke(context: Context): AnnotationAnchorView {
        return AnnotationAnchorView(context).also {
            it.layoutParams = viewHolder.createLayoutParams()
            it.visibility = View.INVISIBLE
            // Storing the view on the holder lets the holder reach the view after this function
            // returns.
            viewHolder.annotationView = it
        }
    }
}
