/*
 * Declares a contract, to be called on the UI thread, for showing an alert dialog with a title,
 * message, confirm button, optional cancel button and optional title icon, and returns the dialog
 * it shows.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui.dialog

import android.app.AlertDialog
import androidx.annotation.UiThread
import com.belritra.datacapture.core.ui.icon.BelritraIcon

interface DialogProvider {

    @UiThread
    fun showDialog(
        title: String,
        message: CharSequence,
        confirmButton: String,
        cancelButton: String? = null,
        titleIcon: BelritraIcon? = null,
        cancelable: Boolean = true,
        onConfirm: () -> Unit = {},
        onCancel: () -> Unit = {},
    ): AlertDialog
}
