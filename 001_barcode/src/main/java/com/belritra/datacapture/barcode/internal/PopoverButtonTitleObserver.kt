/*
 * Property delegate for a popover button's title that starts at null and refreshes the button only
 * when an assignment changes the value.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.popover.PopoverAnnotationButton
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PopoverButtonTitleObserver(
    private val button: PopoverAnnotationButton
) : ObservableProperty<String?>(initialValue = null) {
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        // Assigning an equal string, or null over null, triggers no refresh.
        if (oldValue != newValue) {
            PopoverAnnotationButton.refreshTitle(button)
        }
    }
}
