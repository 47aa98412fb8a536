/*
 * Defines the preset icons for the barcode-count states. Each icon is a glyph in a given color on
 * a circle background, made through the icon builder. Each state pairs a default icon with an
 * accessible one in a BarcodeCountIcon, so the overlay's color scheme can pick between them. All
 * values are built once, when the object is first accessed.
 */
package com.belritra.datacapture.barcode.count.ui.icon

import android.graphics.Color
import androidx.annotation.ColorInt
import com.belritra.datacapture.core.ui.icon.BelritraIcon
import com.belritra.datacapture.core.ui.icon.BelritraIconShape
import com.belritra.datacapture.core.ui.icon.BelritraIconType

object DefaultBarcodeCountIcons {
    /**
     * The hex literal exceeds Int.MAX_VALUE, so Kotlin types it as a Long. toInt keeps the low 32
     * bits, which gives a negative Int (here -11520) with the same ARGB bytes. The other color
     * literals below are converted the same way.
     */
    @ColorInt
    const val COLOR_DEVIATED_DEFAULT: Int = 0xffffd300.toInt()

    val defaultRecognized: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff0062ff.toInt())
        .build()
    val accessibleRecognized: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff4766ac.toInt())
        .build()
    val recognized = BarcodeCountIcon(defaultRecognized, accessibleRecognized)

    val defaultDeviated: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(Color.BLACK)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(COLOR_DEVIATED_DEFAULT)
        .build()
    /**
     * Deviated passes one icon for both schemes, so the accessible scheme shows the same icon for
     * this state.
     */
    val deviated = BarcodeCountIcon(defaultDeviated, defaultDeviated)

    val defaultNotInList: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.EXCLAMATION_MARK)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()
    /**
     * It has the same glyph, colors and shape as the default not-in-list icon, but it is a
     * separate instance.
     */
    val accessibleNotInList: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.EXCLAMATION_MARK)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()
    val notInList = BarcodeCountIcon(defaultNotInList, accessibleNotInList)

    val defaultAccepted: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff28d380.toInt())
        .build()
    val accessibleAccepted: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff66cc00.toInt())
        .build()
    val accepted = BarcodeCountIcon(defaultAccepted, accessibleAccepted)

    /**
     * Rejected uses a minus glyph on the same background value as not-in-list, in both schemes.
     */
    val defaultRejected: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.MINUS)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()
    val accessibleRejected: BelritraIcon = BelritraIcon.builder()
        .withIcon(BelritraIconType.MINUS)
        .withIconColor(Color.WHITE)
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()
    val rejected = BarcodeCountIcon(defaultRejected, accessibleRejected)
}
