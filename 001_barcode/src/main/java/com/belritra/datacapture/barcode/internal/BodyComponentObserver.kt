/*
 * Int property delegate that refreshes the given body component after an assignment, but only when
 * the value actually changed; writing the same value again triggers no refresh.
 */
package com.belritra.datacapture.barcode.internal

import com.belritra.datacapture.barcode.internal.module.ui.augmentations.annotations.info.InfoAnnotationBodyComponent
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class BodyComponentObserver(value: Int, private val bodyComponent: InfoAnnotationBodyComponent) :
    ObservableProperty<Int>(value) {
    override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
        if (oldValue != newValue) {
            bodyComponent.refresh()
        }
    }
}
