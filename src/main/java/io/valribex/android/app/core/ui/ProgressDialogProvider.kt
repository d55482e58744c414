/*
 * Shows a modal indeterminate progress dialog that cannot be cancelled and returns it so the
 * caller can dismiss it.
 */
package io.valribex.android.app.core.ui

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context

import androidx.annotation.StringRes

import io.valribex.android.R

object ProgressDialogProvider {

    fun show(context: Context, @StringRes titleRes: Int): AlertDialog {
        // The generic loading string is the dialog title and titleRes becomes the message body.
        return ProgressDialog.show(
            context,
            context.getString(R.string.loading),
            context.getString(titleRes),
            true,
            false
        ) as AlertDialog
    }
}
