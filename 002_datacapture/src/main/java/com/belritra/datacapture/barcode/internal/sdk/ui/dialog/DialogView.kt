/*
 * Builds the vertical layout that holds the dialog's content, and gives setters for the title,
 * message, icon and both buttons. Its child views are found once in init, after the layout is
 * inflated into this view. Each setter replaces the earlier text, drawable or listener.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.core.internal.sdk.ui.icon.getDrawable
import com.belritra.datacapture.core.internal.sdk.utils.pxFromDp
import com.belritra.datacapture.core.ui.icon.BelritraIcon

internal class DialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val titleIcon: ImageView
    private val titleView: TextView
    private val messageView: TextView
    private val confirmButton: Button
    private val cancelButton: Button

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.sc_barcode_dialog_background)

        // The same padding is applied to all four sides.
        val padding = 24.pxFromDp(context)
        setPadding(padding, padding, padding, padding)

        // With attachToRoot set to true, the layout's children are added to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.sc_barcode_dialog, this, true)

        // Each of these ids must exist in the inflated sc_barcode_dialog layout.
        titleIcon = findViewById(R.id.dialog_title_icon)
        titleView = findViewById(R.id.dialog_title)
        messageView = findViewById(R.id.dialog_message)
        confirmButton = findViewById(R.id.dialog_confirm_button)
        cancelButton = findViewById(R.id.dialog_cancel_button)
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setMessage(message: CharSequence) {
        messageView.text = message
    }

    /**
     * A null icon sets the view to GONE, so it takes no space. A non-null icon also sets it back
     * to VISIBLE, which undoes any earlier hide.
     */
    fun setTitleIcon(belritraIcon: BelritraIcon?) {
        if (belritraIcon != null) {
            titleIcon.setImageDrawable(belritraIcon.getDrawable(context))
            titleIcon.visibility = VISIBLE
        } else {
            titleIcon.visibility = GONE
        }
    }

    fun setConfirmButton(text: String, onClick: () -> Unit) {
        confirmButton.text = text
        // Setting a new listener replaces the earlier one, so only the latest onClick runs.
        confirmButton.setOnClickListener { onClick() }
    }

    fun setCancelButton(text: String, onClick: () -> Unit) {
        cancelButton.text = text
        cancelButton.setOnClickListener { onClick() }
    }

    /**
     * Nothing in this class makes the button visible again, and setCancelButton does not change
     * its visibility.
     */
    fun hideCancelButton() {
        cancelButton.visibility = GONE
    }

    companion object
}
