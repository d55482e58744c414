/*
 * Turns a card order into a new draft through the fragment's cards repository, then opens the card
 * creation screen with that draft's id.
 */
package app.history.ui

import android.content.Intent
import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.history.CardOrderFragment
import io.valribex.android.app.history.model.CardOrder

internal class EditDraftCoroutine(
    private val fragment: CardOrderFragment,
    private val card: CardOrder
) {
    suspend operator fun invoke() {
        val draftId =
            fragment.cardsRepository.createDraft(card)
        // requireContext throws if the fragment has detached while the draft was being created.
        val context = fragment.requireContext()
        val intent = Intent(context, CardCreationActivity::class.java)
        intent.putExtra("extra:draft:id", draftId.id)
        fragment.startActivity(intent)
    }
}
