/*
 * Loads archive detail through the view model, posting the result or any thrown exception as an
 * error state.
 */
package archivedetail

import app.ui.common.Result2

class ArchiveDetailLoader(private val viewModel: ArchiveDetailViewModel){

    suspend fun load(){
        try {
            viewModel._uiState.postValue(viewModel.loadDetail(viewModel.selectedPageId == -1))
        }catch (ex: Exception) {
            viewModel._uiState.postValue(Result2.Error(ex))
        }
    }
}
