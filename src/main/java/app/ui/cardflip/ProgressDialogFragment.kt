/*
 * Shows an indeterminate progress dialog that cannot be cancelled, with its message taken from the
 * fragment arguments under titleKey.
 */
package app.ui.cardflip

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

class ProgressDialogFragment: DialogFragment() {
    private val titleKey = "arg:title"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment has no arguments bundle; a missing title just gives a null
        // message.
        val title = arguments!!.getString(titleKey)
        return ProgressDialog(activity).apply {
            setMessage(title)
            isIndeterminate = true
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}
