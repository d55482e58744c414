/*
 * Wraps a no-argument function as a dialog button listener; the dialog and button index are
 * ignored.
 */
package app.jalrelix.listeners

import android.content.DialogInterface

internal class CancelClickListener(
    private val cancelFunction: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        cancelFunction()
    }

}
