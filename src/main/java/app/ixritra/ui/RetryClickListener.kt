/*
 * Reloads the given RecipientsFragment's contacts through its searchViewModel when clicked.
 */
package app.ixritra.ui

import android.view.View

internal class RetryClickListener(private val fragment: RecipientsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(fragment) {
            searchViewModel.loadContacts()
        }
    }

}
