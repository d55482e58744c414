/*
 * Loads archive orders one page at a time for the current filterId and merges each page into the
 * accumulated list through ArchiveListBuilder. The combined model is published as a Loading,
 * Success or Error state.
 */
package archives

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.geometry.getAppContext
import app.post.FenleRixRepository
import app.ui.common.Result2
import archives2.ArchiveListBuilder
import io.valribex.android.app.jalrelix.archives.model.ArchivesDataWrapper
import io.valribex.android.app.jalrelix.archives.model.ArchivesUiModel
import kotlinx.coroutines.launch

class ArchivesViewModel(application: Application) : AndroidViewModel(application) {
    var filterId: Int = -1
    private var currentPage: Int = 0
    private var totalPages: Int? = null
    private var archives: List<ArchivesDataWrapper> = mutableListOf()
    private val repository by lazy { FenleRixRepository(getAppContext()) }
    private val mapper by lazy { ArchiveListBuilder() }
    private val mutableState = MutableLiveData<Result2<ArchivesUiModel>>()
    val state: MutableLiveData<Result2<ArchivesUiModel>> = mutableState

    fun loadArchives(refresh: Boolean) {
        // The refresh flag only decides whether a Loading state is shown, and the page counters
        // are not reset here.
        if (refresh) {
            mutableState.postValue(Result2.Loading())
        }

        viewModelScope.launch {
            try {
                // The first call, with totalPages null, loads page 1. Later calls request the next
                // page, or the last page again once currentPage has reached totalPages, so with 3
                // of 3 loaded, page 3 is fetched once more.
                val pageToLoad = totalPages?.let { if (currentPage < it) currentPage + 1 else currentPage } ?: 1
                // If this throws, the counters and archives keep their previous values and only
                // the Error state is posted.
                val response = repository.getArchiveOrders(filterId, pageToLoad)
                // A missing page count is treated as a single page.
                totalPages = response.totalPages ?: 1
                currentPage = pageToLoad
                val newContent = response.archiveOrders.orEmpty()
                val data = mapper.buildArchivesUiModel(
                    fenleRixId = filterId,
                    oldArchivesList = archives,
                    newArchivesList = newContent,
                    loadedCount = currentPage,
                    totalCount = totalPages ?: currentPage
                )
                // The merged list becomes the old list for the next page's merge.
                archives = data.archivesUiModelList
                mutableState.postValue(Result2.Success(data))
            } catch (e: Exception) {
                mutableState.postValue(Result2.Error(e))
            }
        }
    }
}
