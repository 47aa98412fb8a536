/*
 * Holds an icon, a title and a style for one popover button, and remembers the last Button it
 * built so later changes reach it. Style set before createView is applied when the view is built;
 * style set after it is applied to that view directly.
 */
package com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover

import android.content.Context
import android.graphics.Color
import android.widget.Button
import com.belritra.datacapture.barcode.internal.PopoverButtonTitleObserver
import com.belritra.datacapture.core.internal.sdk.ui.icon.getDrawable
import com.belritra.datacapture.core.ui.icon.BelritraIcon

/** A button of a popover: an icon and a title. */
internal class PopoverAnnotationButton(val icon: BelritraIcon, title: String) {

    /**
     * The constructor's title and later titles both pass through PopoverButtonTitleObserver.
     */
    var title: String? by PopoverButtonTitleObserver(this)
    private var textColor = Color.BLACK
    private var styled = false
    /**
     * Only the latest view from createView is kept, so earlier views stop getting changes.
     */
    internal var view: Button? = null
        private set

    init {
        this.title = title
    }

    fun setTextColor(color: Int) {
        textColor = color
        view?.setTextColor(color)
    }

    /** Gives the button the popover's plain look: no background of its own. */
    fun applyStyle() {
        // Remembered so that a view built later also gets no background.
        styled = true
        view?.background = null
    }

    fun createView(context: Context): Button = Button(context).apply {
        text = title
        setTextColor(textColor)
        setCompoundDrawablesWithIntrinsicBounds(icon.getDrawable(context), null, null, null)
        if (styled) background = null
        view = this
    }

    companion object {
        /**
         * Copies the current title into the last built view, if there is one.
         */
        fun refreshTitle(button: PopoverAnnotationButton) {
            button.view?.text = button.title
        }
    }
}
