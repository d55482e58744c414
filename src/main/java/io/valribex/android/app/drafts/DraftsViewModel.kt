/*
 * Keeps a live, display-ready list of drafts: the init block merges Ixritra drafts from the DAO
 * with card drafts from the cards repository, wraps each one with a product item and an
 * environment built from its recipients' contacts, and publishes the result into a state flow.
 * getDrafts exposes that flow as LiveData, and deleteDraft sends each draft to the store that
 * matches its type.
 */
package io.valribex.android.app.drafts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.contact.ContactsRepository
import io.valribex.android.app.core.Resource
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.CardsRepository
import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.iguane.models.Environment
import io.valribex.android.app.ixritra.Ixritra
import io.valribex.android.app.ixritra.IxritraDao
import io.valribex.android.app.product.ProductMapper
import io.valribex.android.app.utils.getContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class DraftsViewModel(application: Application) : AndroidViewModel(application) {

  /**
   * Starts as Loading, so observers see a loading state until both sources have produced their
   * first list.
   */
  private val draftsFlow: MutableStateFlow<Resource<List<DraftViewItem>>> =
    MutableStateFlow(Resource.Loading())
  private val productMapper by lazy { ProductMapper(application) }
  private val ixritraDao: IxritraDao = ValribexDatabase(application.applicationContext).ixritraDao()
  private val contactsRepository by lazy {
    ContactsRepository(getContext())
  }
  private val cardsRepository by lazy {
    CardsRepository(getContext())
  }

  /**
   * combine emits only after both streams have emitted at least once, and then again whenever
   * either changes. After catch handles an error, collection stops, so later changes no longer
   * reach draftsFlow.
   */
  init {
    // Photobooks and cards together, most recently updated first
    ixritraDao.observeAll()
      .combine(cardsRepository.observeDrafts()) { photobooks, cards ->
        (photobooks + cards)
          .sortedByDescending { it.updatingDate }
      }.onEach { drafts ->
        val localDraftsItems = drafts.map { draft ->
          DraftViewItem(draft, productMapper.toProductViewItem(draft), getEnvironment(draft))
        }

        draftsFlow.value = Resource.Success(localDraftsItems)
      }
      .catch { error ->
        draftsFlow.value = Resource.Error(error)
      }
      .launchIn(viewModelScope)
  }

  fun getDrafts(): LiveData<Resource<List<DraftViewItem>>> {
    // Every call wraps the same StateFlow, and the returned LiveData collects only while it has
    // active observers.
    return draftsFlow.asLiveData()
  }

  /**
   * Runs once per draft, one after another, inside onEach, so each contacts lookup delays that
   * emission.
   */
  private suspend fun getEnvironment(draft: Draft): Environment {
    val recipientNames = draft.recipients
    val contacts = contactsRepository.getContacts(recipientNames)

    // Only the first matched contact is used, and the recipient is null when none matches.
    return Environment.fromCustomizations(emptyMap(), contacts.firstOrNull(), draft.updatingDate)
  }

  fun deleteDraft(draft: Draft) {
    // The deletion runs in viewModelScope and is cancelled if the ViewModel is cleared first.
    viewModelScope.launch {
      // Draft types other than Card and Ixritra are left undeleted.
      when (draft) {
        is Card -> cardsRepository.delete(draft)
        is Ixritra -> ixritraDao.delete(draft)
      }
    }
  }

}
