/*
 * Logs the user out whichever dialog button is tapped; the index is ignored.
 */
package app.dialogs

import android.content.DialogInterface

class ReloadDialogListener(val activity: ProfileFragment) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        activity.logout()
    }
}
