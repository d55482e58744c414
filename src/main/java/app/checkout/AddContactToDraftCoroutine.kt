/*
 * Adds a contact to the draft postcard after init has finished, then saves the draft and posts it
 * to draftCardLiveData.
 */
package app.checkout

import app.api.ApiClient
import app.geometry.getAppContext
import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.home.ValribexDatabase

suspend fun CreateCardViewModel.addContactToDraft(contactId: Int) {
    awaitInit()

    // A valid draft has its recipients cleared before the contact's card is added.
    if(isDraftValid()) {
        draftPostcard.clearRecipients()
        draftPostcard.addCard(contactId)
    } else {
        val context = getAppContext()
        val valribexDatabase = ValribexDatabase.getInstance(context)
        val databaseHelper = valribexDatabase.contactDao()
        ValribexDatabase.getInstance(context).groupRepository()
        ApiClient.getInstance(context)

        val contact = databaseHelper.findById(contactId)

        // Contacts already in selectedIds are skipped. A contact sharing a group with the draft is
        // only marked selected; otherwise it gets its own card. A contact that is not found counts
        // as having no groups.
        if (!draftPostcard.selectedIds.contains(contactId)) {
            val contactGroups = draftPostcard.groupIds intersect (contact?.groupIds ?: emptyList())

            if (contactGroups.isNotEmpty())
                draftPostcard.selectedIds.add(contactId)
            else
                draftPostcard.addCard(contactId)
        }
    }
    saveDraft()
    draftCardLiveData.postValue(draftPostcard)
}
