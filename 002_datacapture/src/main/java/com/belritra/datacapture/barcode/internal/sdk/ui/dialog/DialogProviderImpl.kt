/*
 * Fills a DialogView with the caller's text, wraps it in an AlertDialog and shows it. The dialog
 * is created before the buttons are wired, so each click handler can dismiss it. onCancel runs
 * from the cancel button and also from the dialog's own cancel path, such as a back press when
 * cancelable is true.
 */
package com.belritra.datacapture.barcode.internal.sdk.ui.dialog

import android.app.AlertDialog
import android.content.Context
import com.belritra.datacapture.core.ui.icon.BelritraIcon

internal class DialogProviderImpl(
    private val context: Context
) : DialogProvider {

    override fun showDialog(
        title: String,
        message: CharSequence,
        confirmButton: String,
        cancelButton: String?,
        titleIcon: BelritraIcon?,
        cancelable: Boolean,
        onConfirm: () -> Unit,
        onCancel: () -> Unit,
    ): AlertDialog {
        val dialogView = DialogView(context).also { view ->
            view.setTitle(title)
            view.setMessage(message)
            view.setTitleIcon(titleIcon)
        }

        val alertDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(cancelable)
            .setOnCancelListener {
                onCancel()
            }
            .create()

        // The caller's callback runs before the dismiss. Dismissing does not fire the cancel
        // listener, so a confirm never also calls onCancel.
        dialogView.setConfirmButton(
            text = confirmButton,
            onClick = {
                onConfirm()
                alertDialog.dismiss()
            }
        )

        // The cancel button also calls dismiss rather than cancel, so onCancel runs once per tap,
        // not twice.
        if (cancelButton != null) {
            dialogView.setCancelButton(
                text = cancelButton,
                onClick = {
                    onCancel()
                    alertDialog.dismiss()
                }
            )
        } else {
            dialogView.hideCancelButton()
        }

        // A transparent window background leaves only the view's own background drawable visible.
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.show()

        return alertDialog
    }
}
