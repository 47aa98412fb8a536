/*
 * Builds the sequence screen's plain Android views in code: a vertical column of shelf buttons, a
 * translucent line of text pinned to the top, and a guidance card that starts hidden. Each view
 * passes taps to a listener interface instead of acting on them, and the presenter implements both
 * listeners. Texts and layout are fixed when each view is constructed.
 */
package com.belritra.datacapture.barcode.internal

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp

/** The shelf buttons beside the preview: redo, shutter, next and view list, top to bottom. */
internal class ShelfControlButtons(context: Context, listener: Listener) : LinearLayout(context) {

    interface Listener {
        fun onShutterTapped()
        fun onNextTapped()
        fun onRedoTapped()
        fun onViewListTapped()
    }

    /**
     * Read once while the buttons below are built, which is why they must be declared first;
     * setting them later leaves the button texts unchanged.
     */
    var nextButtonText = "Next"
    var redoButtonText = "Redo"
    var viewListButtonText = "List"

    val redoButton = Button(context).apply { text = redoButtonText; setOnClickListener { listener.onRedoTapped() } }
    /**
     * The transparent background leaves only the shutter drawable visible, which the presenter
     * tints with a colour filter.
     */
    val shutterButton = ImageButton(context).apply {
        id = R.id.sc_shutter_button
        contentDescription = "Shutter"
        setImageResource(R.drawable.sc_button_shutter)
        setBackgroundColor(Color.TRANSPARENT)
        setOnClickListener { listener.onShutterTapped() }
    }
    val nextButton = Button(context).apply { text = nextButtonText; setOnClickListener { listener.onNextTapped() } }
    val viewListButton = Button(context).apply { text = viewListButtonText; setOnClickListener { listener.onViewListTapped() } }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // This list sets the top-to-bottom order on screen; -2 is WRAP_CONTENT.
        listOf(redoButton, shutterButton, nextButton, viewListButton).forEach { addView(it, LayoutParams(-2, -2)) }
    }

    fun setShutterButtonVisible(visible: Boolean) {
        // GONE also frees the shutter's space in the column.
        shutterButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/** The line of text over the preview that tells the user what to do. */
internal class ShelfView(context: Context) : TextView(context) {
    init {
        setTextColor(Color.WHITE)
        // Translucent black behind the white text.
        setBackgroundColor(0x99000000.toInt())
        gravity = Gravity.CENTER
        val padding = 8.pxFromDp(context)
        setPadding(padding, padding, padding, padding)
        // Pins the line to the top center of a FrameLayout parent; these params are used when the
        // view is added without params of its own.
        layoutParams = FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
    }
}

/** The card shown over the screen at first: a title, an instruction and a dismiss button. */
internal class InitialGuidanceView(context: Context) : LinearLayout(context) {

    interface Listener {
        fun onInitialGuidanceDismissed()
    }

    var listener: Listener? = null
    /**
     * Read once while the text views below are built; setting them later does not change the card.
     */
    var titleText = "Capture a shelf"
    var instructionText = "Point the camera at the shelf, then tap the shutter to sequence its barcodes tray by tray."
    var dismissButtonText = "Got it"

    val titleTextView = TextView(context).apply { text = titleText; textSize = 20f; setTextColor(Color.BLACK) }
    val instructionTextView = TextView(context).apply { text = instructionText; setTextColor(Color.DKGRAY) }
    /**
     * With no listener set, the dismiss button does nothing.
     */
    val dismissButtonView = Button(context).apply { text = dismissButtonText; setOnClickListener { listener?.onInitialGuidanceDismissed() } }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        val padding = 24.pxFromDp(context)
        setPadding(padding, padding, padding, padding)
        // -1 is MATCH_PARENT, so each child spans the card's width.
        listOf(titleTextView, instructionTextView, dismissButtonView).forEach { addView(it, LayoutParams(-1, -2)) }
        layoutParams = FrameLayout.LayoutParams(-1, -2, Gravity.CENTER)
        // Starts hidden; the presenter's onInitialGuidanceDismissed only hides it again.
        visibility = View.GONE
    }
}
