package app.drafts

import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.ixritra.model.Ixritra
import kotlinx.coroutines.CoroutineScope

class DeleteDraftAction(private val viewModel: DraftsViewModel, private val draft: Draft) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Drafts that are neither a Card nor a Ixritra are left untouched.
        when (draft) {
            is Card -> viewModel.cardsRepository.delete(draft)
            is Ixritra -> viewModel.ixritraRepository.delete(draft)
        }
    }
}
