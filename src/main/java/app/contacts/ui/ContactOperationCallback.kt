package app.contacts.ui

import android.app.Activity
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

/** Runs once a deleted contact is gone from here too: the form closes. */
class ContactOperationCallback(private val fragment: AddressableFragment, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        fragment.setDeleteInProgress(false)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
