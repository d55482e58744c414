/*
 * An Rx Action that, when run, asks the fragment's view model to perform a contact operation on
 * the fragment's addressable, reporting through a ContactOperationCallback.
 */
package app.contacts.ui

import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.ui.fragments.contact.AddressableFragment
import io.reactivex.functions.Action

class ContactCallbackRunnable(private val fragment: AddressableFragment) : Action {
    override fun run() {
        fragment.run {
            val activity = activity
            // Does nothing once the fragment has lost its view or activity, so a late run after
            // teardown is dropped.
            if (view != null && activity != null)
                // The addressable must be a Contact here, or the cast throws.
                viewModel.contactOperation(addressable as Contact, ContactOperationCallback(this, activity))
        }
    }
}
