/*
 * Builds and styles highlights for tracked items in a barcode sequence. createHighlight picks the
 * kind from the item's type: circle items get a CircleHighlight labelled with their 1-based index,
 * and HighlightColorSource items get a TagHighlight that shows formatted tray text. Both style
 * methods can also be called on an existing highlight, and the circle one resets it first. The
 * incorrect-and-paused state replaces the settings' brush and text colour with fixed defaults, a
 * white stroke and black text.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.graphics.Color
import com.belritra.datacapture.barcode.internal.module.sequence.ui.augmentations.SequencedTrackedItem
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.CircleHighlight
import com.belritra.datacapture.barcode.internal.module.ui.augmentations.highlights.Highlight
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewDefaults
import com.belritra.datacapture.barcode.sequence.ui.BarcodeSequenceViewSettings
import com.belritra.datacapture.core.ui.icon.BelritraIconBuilder
import com.belritra.datacapture.core.ui.icon.BelritraIconType
import com.belritra.datacapture.core.ui.style.Brush

internal object SequencedHighlightFactory {

    /**
     * Shared by every circle highlight that is incorrect-and-paused or has no valid index.
     */
    val incorrectAndPausedBrush = Brush(
        fillColor = BarcodeSequenceViewDefaults.incorrectAndPausedHighlightColor,
        strokeColor = Color.WHITE,
        strokeWidth = 2f
    )
    val slashIcon = BelritraIconBuilder()
        .withIcon(BelritraIconType.SLASH)
        .withIconColor(Color.parseColor("#6C7680"))
        .build()

    fun createHighlight(
        context: Context,
        settings: BarcodeSequenceViewSettings,
        trackedItem: SequencedTrackedItem,
        incorrectAndPaused: Boolean
    ): Highlight = when (trackedItem) {
        is CircleTrackedItem -> {
            CircleHighlight(
                parentItem = trackedItem,
                targetAnchor = HighlightIconType.ICON,
                viewData = trackedItem.targetBarcode.barcode.data
            ).apply {
                applyCircleHighlightStyle(settings, this, trackedItem, incorrectAndPaused)
            }
        }
        is HighlightColorSource -> {
            val index = trackedItem.targetBarcode.trayIndex
            // Falls back to the default tray text when the configured format cannot be applied.
            val text = try {
                // The tray index is 0-based, so trayIndex 2 is formatted as 3; the resulting text
                // is trimmed.
                String.format(settings.trayIndicatorText, index + 1)
            } catch (e: Throwable) {
                String.format(BarcodeSequenceViewDefaults.defaultTrayIndicatorText, index + 1)
            }.trim()
            TagHighlight(context, trackedItem, text).apply {
                this.text = text
                applyTagHighlightStyle(settings, this, incorrectAndPaused)
            }
        }
    }

    fun applyCircleHighlightStyle(
        settings: BarcodeSequenceViewSettings,
        circleHighlight: CircleHighlight,
        item: CircleTrackedItem,
        incorrectAndPaused: Boolean
    ) {
        circleHighlight.reset()
        // The target index is 0-based, so itemIndex below 1 means the raw index was negative, for
        // example -1 gives 0; such items show a slash icon instead of a number.
        val itemIndex = item.targetBarcode.index + 1
        when {
            // The paused state is checked before the index: a valid index keeps its number with
            // black text, while an invalid one gets the slash and empty text.
            incorrectAndPaused -> {
                circleHighlight.setBrush(incorrectAndPausedBrush)
                circleHighlight.setText(if (itemIndex < 1) "" else itemIndex.toString())
                circleHighlight.setIcon(if (itemIndex < 1) slashIcon else null)
                circleHighlight.setTextColor(Color.BLACK)
            }
            itemIndex < 1 -> {
                circleHighlight.setBrush(incorrectAndPausedBrush)
                circleHighlight.setText("")
                circleHighlight.setTextColor(settings.highlightTextColor)
                circleHighlight.setIcon(slashIcon)
            }
            else -> {
                circleHighlight.setBrush(settings.highlightBrush)
                circleHighlight.setText(itemIndex.toString())
                circleHighlight.setTextColor(settings.highlightTextColor)
                circleHighlight.setIcon(null)
            }
        }
    }

    fun applyTagHighlightStyle(
        settings: BarcodeSequenceViewSettings,
        tagHighlight: TagHighlight,
        isIncorrect: Boolean
    ) {
        // The scale is fixed at 5 for every tag, whatever its state.
        tagHighlight.highlightScale = 5f
        // Only the background and text colour depend on isIncorrect; the stroke of the settings
        // brush is not used for tags.
        tagHighlight.backgroundColor = if (isIncorrect) {
            BarcodeSequenceViewDefaults.incorrectAndPausedHighlightColor
        } else {
            settings.highlightBrush.fillColor
        }
        tagHighlight.textColor = if (isIncorrect) {
            Color.BLACK
        } else {
            settings.highlightTextColor
        }
    }
}
