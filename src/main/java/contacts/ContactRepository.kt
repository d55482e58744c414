package contacts

import android.app.Activity
import android.content.Intent
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.ui.fragments.contact.AddressableFragment

/** Runs once a saved contact is stored: hands it back to the caller and closes the form. */
class ContactRepository(private val fragment: AddressableFragment, private val contact: Contact) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        fragment.hideLoading()
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("extra:contact", contact))
        activity.finish()
    }
}
