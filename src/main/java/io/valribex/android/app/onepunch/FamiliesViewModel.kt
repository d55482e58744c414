/*
 * Provides the families of one format as a Resource stream. Loading sets Loading and starts a
 * fetch through CategoriesManager, and a fetch failure becomes Error. A Realm-backed LiveData
 * source turns each non-empty result into Success.
 */
package io.valribex.android.app.onepunch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.valribex.android.app.core.Resource
import io.valribex.android.app.data.themes.Family
import io.valribex.android.app.managers.services.CategoriesManager
import io.realm.Realm
import kotlinx.coroutines.launch

class FamiliesViewModel(private val formatId: Int) : ViewModel() {

  private val realm: Realm by lazy { Realm.getDefaultInstance() }
  private val familiesLiveData: MediatorLiveData<Resource<List<Family>>> = MediatorLiveData()

  init {
    loadFamilies()
    familiesLiveData.addSource(CategoriesManager.getAllFamilies(realm, formatId)) {
      // Empty lists are skipped, so Loading stays until data arrives.
      if (!it.isEmpty()) {
        familiesLiveData.postValue(Resource.Success(it))
      }
    }
  }

  fun loadFamilies() {
    familiesLiveData.value = Resource.Loading()
    viewModelScope.launch {
      try {
        CategoriesManager.loadFamilies(formatId)
      } catch (ex: Exception) {
        familiesLiveData.value = Resource.Error(ex)
      }
    }
  }

  fun getFamilies(): LiveData<Resource<List<Family>>> {
    return familiesLiveData
  }

  override fun onCleared() {
    // Closes the Realm instance that init opened lazily on first use.
    realm.close()
    super.onCleared()
  }
}
