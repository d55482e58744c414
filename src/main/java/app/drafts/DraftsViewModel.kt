/*
 * Merges the user's ixritra drafts and card drafts into one newest-first list, pairs each draft
 * with a rendered preview and an Environment, and publishes it as a Loading, Success or Error
 * state. Collection starts in init on viewModelScope, so the list is rebuilt whenever either
 * repository flow emits. An exception upstream stops further updates and leaves an Error state.
 * Both repositories are public so DeleteDraftAction can delete through them.
 */
package app.drafts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.contact.dao.ContactRepository
import app.geometry.PreferenceStore
import app.geometry.getAppContext
import app.preview.services.PreviewRepository
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.drafts.model.Draft
import io.valribex.android.app.drafts.model.DraftViewItem
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.iguane.models.Environment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DraftsViewModel(application: Application) : AndroidViewModel(application) {

    val uiState = MutableStateFlow<app.ui.common.Result2<List<DraftViewItem>>>(app.ui.common.Result2.Loading())

    private val previewRenderer by lazy {
        PreviewRepository(application)
    }

    val ixritraRepository = ValribexDatabase.getInstance(application.applicationContext).ixritraUpdater()

    private val contactRepository by lazy {
        ContactRepository(getAppContext())
    }

    val cardsRepository by lazy {
        CardsRepository(getAppContext())
    }

    init {
        // combine emits only after both flows have emitted at least once, so uiState stays Loading
        // until drafts and cards have each arrived.
        combine(
            ixritraRepository.observeByUser(PreferenceStore.getUserId()),
            cardsRepository.observeCards()
        ) { photobooks, cards ->
            (photobooks + cards).sortedWith(DraftDateComparator())
        }.onEach { drafts ->
            val items = drafts.map {
                // Previews and environments are rebuilt for every draft on each emission, not just
                // for the draft that changed.
                val preview = previewRenderer.buildPreviewItem(it)
                DraftViewItem(it, preview, buildEnvironment(it))
            }
            uiState.value = app.ui.common.Result2.Success(items)

        }.catch {
            uiState.value = app.ui.common.Result2.Error(it)
        }.launchIn(viewModelScope)
    }

    private suspend fun buildEnvironment(draft: Draft): Environment {
        // Only the first contact found for the selected ids is passed on, and if none match the
        // address argument is null.
        val addresses = contactRepository.contactDao.findByIds(draft.selectedIds)
        return Environment.create(
            emptyMap(),
            addresses.firstOrNull(),
            draft.date,
            null
        )
    }

    // Orders drafts newest first.
    private class DraftDateComparator : Comparator<Draft> {
        override fun compare(o1: Draft, o2: Draft): Int {
            return compareValues(o2.date, o1.date)
        }
    }
}
