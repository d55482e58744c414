/*
 * Toggles a card in the draft postcard: removes it from both the added and selected ids when
 * present, otherwise adds it.
 */
package app.checkout

import io.valribex.android.app.creation.CreateCardViewModel

/**
 * Removes the item from the current draft if present, otherwise adds it.
 */
class RemoveCardItem(
    private val creation: CreateCardViewModel,
    private val itemId: Int
) {
    suspend operator fun invoke() {
        creation.draftPostcard.let { postcard ->
            if (itemId in postcard.addedIds) {
                postcard.addedIds.remove(itemId)
                postcard.selectedIds.remove(itemId)
            } else {
                if (creation.isDraftValid()) {
                    creation.draftPostcard.clearRecipients()
                }
                creation.draftPostcard.addCard(itemId)
            }
        }
        // Both branches reach here, so the draft is always saved and then posted to observers.
        creation.saveDraft()
        creation.draftCardLiveData.postValue(creation.draftPostcard)
    }
}
