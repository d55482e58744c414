/*
 * Opens AddressableActivity with a Contact under "extra:contact" and returns that contact's id
 * paired with the screen's result code.
 */
package app.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.ui.activities.contacts.AddressableActivity

class EditContactContract : ActivityResultContract<Contact, EditContactContract.EditContactData>() {

    /**
     * Set in createIntent and read in parseResult, so the pair relies on one contract instance
     * handling both calls; before any launch it stays -1.
     */
    private var contactId = -1

    override fun createIntent(context: Context, input: Contact): Intent {
        contactId = input.id
        return AddressableActivity.Launcher.newIntent(context)
            .putExtra("extra:contact", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): EditContactData =
        EditContactData(contactId, resultCode)

    data class EditContactData(val contactId: Int, val resultCode: Int)
}
