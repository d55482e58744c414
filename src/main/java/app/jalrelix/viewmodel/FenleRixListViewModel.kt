/*
 * Loads the family spaces list and publishes Loading, Success or Error states through
 * spacesLiveData. loadFamilySpaces refreshes the user first, then fetches and maps the spaces in
 * viewModelScope, so the work is cancelled with the ViewModel. Both repositories are built from
 * the app context on first use.
 */
package app.jalrelix.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.family.mapping.toItemData
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.session.UserRepository
import app.ui.common.Result2 as Result
import io.valribex.android.app.jalrelix.model.FamilySpacesItemData
import io.valribex.android.app.utils.exceptions.UnauthorizedForVisitorException
import kotlinx.coroutines.launch

class FenleRixListViewModel(
    application: Application
) : AndroidViewModel(application) {

    private val spacesLiveData = MutableLiveData<Result<List<FamilySpacesItemData>>>()
    val spaces get() = spacesLiveData
    private val apiService by lazy { FenleRixRepository(getAppContext()) }
    /**
     * A Lazy object, not a delegate, so callers reach the repository through .value.
     */
    val userApi = lazy { UserRepository(getAppContext()) }

    var selectedSpaceId: Int? = null

    fun loadFamilySpaces(showLoading: Boolean) {

        // Without the spinner, the previous list stays shown until the new result arrives.
        if (showLoading) spacesLiveData.postValue(Result.Loading())
        viewModelScope.launch {
            try {
                // If this throws, the spaces are not fetched, and only the error, or an empty list
                // for visitors, is posted.
                userApi.value.refreshUser()
                // A null list becomes empty, but a null element throws and is posted as an error.
                apiService.listFamilySpaces().orEmpty()
                    .map { toItemData(it!!) }
                    .also { spacesLiveData.postValue(Result.Success(it)) }
            } catch (e: Exception) {
                // Visitors have no spaces of their own: show an empty list instead of an error
                if (e is UnauthorizedForVisitorException) {
                    spacesLiveData.postValue(Result.Success(listOf()))
                } else spacesLiveData.postValue(Result.Error(e))
            }
        }

    }

    /** Pull to refresh and the return from a space reload the list, the spinner as given. */
    fun setRefreshing(showLoading: Boolean) = loadFamilySpaces(showLoading)

    suspend fun checkSubscribed(): Boolean {
        // False when there is no current user, no subscription or an inactive one.
        return userApi.value.getCurrentUser()?.subscription?.isActive() == true
    }

}
