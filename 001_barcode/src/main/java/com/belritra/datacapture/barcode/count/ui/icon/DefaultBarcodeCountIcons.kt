/*
 * Builds fixed pairs of circular status icons for BarcodeCount, one pair each for recognized,
 * deviated, not in list, accepted and rejected, with each pair joining a default and an accessible
 * variant in a BarcodeCountIcon. Every icon is built once, when the object is first accessed, and
 * the same instances are then returned on each later access.
 */
package com.belritra.datacapture.barcode.count.ui.icon

import com.belritra.datacapture.core.ui.icon.BelritraIcon
import com.belritra.datacapture.core.ui.icon.BelritraIconShape
import com.belritra.datacapture.core.ui.icon.BelritraIconType

object DefaultBarcodeCountIcons {

    /**
     * The color literals exceed Int's range, so Kotlin types them as Long, and toInt() keeps the
     * low 32 bits; for example, 0xffffffff becomes -1, the signed Int form of the same ARGB value.
     */
    val defaultRecognized = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff2ec1ce.toInt())
        .build()

    val accessibleRecognized = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff4766ac.toInt())
        .build()

    /**
     * Pairs are always passed with the default variant first and the accessible one second; every
     * pair below follows that order.
     */
    val recognized = BarcodeCountIcon(
        defaultRecognized,
        accessibleRecognized
    )

    val defaultDeviated = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(0xff000000.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xffffd300.toInt())
        .build()

    val accessibleDeviated = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(0xff000000.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xffffdf14.toInt())
        .build()

    /**
     * Deviated uses the same checkmark glyph and circle as recognized, so the two statuses differ
     * only in icon and background colors.
     */
    val deviated = BarcodeCountIcon(
        defaultDeviated,
        accessibleDeviated
    )

    val defaultNotInList = BelritraIcon.builder()
        .withIcon(BelritraIconType.EXCLAMATION_MARK)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()

    val accessibleNotInList = BelritraIcon.builder()
        .withIcon(BelritraIconType.EXCLAMATION_MARK)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()

    /**
     * Both notInList variants are built with identical settings, so either one looks the same;
     * rejected below does the same with a minus glyph.
     */
    val notInList = BarcodeCountIcon(
        defaultNotInList,
        accessibleNotInList
    )

    val defaultAccepted = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff28d380.toInt())
        .build()

    val accessibleAccepted = BelritraIcon.builder()
        .withIcon(BelritraIconType.CHECKMARK)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xff66cc00.toInt())
        .build()

    val accepted = BarcodeCountIcon(
        defaultAccepted,
        accessibleAccepted
    )

    val defaultRejected = BelritraIcon.builder()
        .withIcon(BelritraIconType.MINUS)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()

    val accessibleRejected = BelritraIcon.builder()
        .withIcon(BelritraIconType.MINUS)
        .withIconColor(0xffffffff.toInt())
        .withBackgroundShape(BelritraIconShape.CIRCLE)
        .withBackgroundColor(0xfffa4446.toInt())
        .build()

    val rejected = BarcodeCountIcon(
        defaultRejected,
        accessibleRejected
    )
}
