package com.belritra.datacapture.core.ui.icon

import android.graphics.Color

/** A glyph in a colour, on an optional background shape in another colour. */
class BelritraIcon internal constructor(
    val icon: BelritraIconType?,
    val iconColor: Int,
    val backgroundShape: BelritraIconShape?,
    val backgroundColor: Int,
) {
    companion object {
        @JvmStatic
        fun builder(): BelritraIconBuilder = BelritraIconBuilder()
    }
}

/** Builds a [BelritraIcon]: a black glyph on no background unless set otherwise. */
class BelritraIconBuilder {
    private var icon: BelritraIconType? = null
    private var iconColor = Color.BLACK
    private var backgroundShape: BelritraIconShape? = null
    private var backgroundColor = Color.TRANSPARENT

    fun withIcon(icon: BelritraIconType?) = apply { this.icon = icon }

    fun withIconColor(color: Int) = apply { iconColor = color }

    fun withBackgroundShape(shape: BelritraIconShape?) = apply { backgroundShape = shape }

    fun withBackgroundColor(color: Int) = apply { backgroundColor = color }

    fun build(): BelritraIcon = BelritraIcon(icon, iconColor, backgroundShape, backgroundColor)
}
