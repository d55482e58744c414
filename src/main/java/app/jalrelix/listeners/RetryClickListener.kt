/*
 * Wraps a no-argument retry function as a dialog button listener; click details are ignored.
 */
package app.jalrelix.listeners

import android.content.DialogInterface

internal class RetryClickListener(
    private val retryFunction: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        retryFunction()
    }

}
