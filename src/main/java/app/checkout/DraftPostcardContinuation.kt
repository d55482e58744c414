/*
 * Replaces one group in the draft postcard with its stored copy from the DAO, or drops it if the
 * DAO has none. Then it saves the draft and posts it to observers.
 */
package app.checkout

import io.valribex.android.app.creation.CreateCardViewModel
import io.valribex.android.app.data.model.Group

class DraftPostcardContinuation(
    private val creationViewModel: CreateCardViewModel,
    private val group: Group
) {
    suspend fun run() {
        // Waits so that draftPostcard and cardDao are ready before they are touched.
        creationViewModel.awaitInit()

        creationViewModel.draftPostcard.removeGroup(group)
        val dbGroup = creationViewModel.cardDao.getGroup(group.id)
        if (dbGroup != null) {
            creationViewModel.draftPostcard.addGroup(dbGroup)
        }

        creationViewModel.saveDraft()
        creationViewModel.draftCardLiveData.postValue(creationViewModel.draftPostcard)
    }
}
