/*
 * Deletes the reader for the view model's selectedId under the current user's id, then posts
 * Success(null) or Error to resultLiveData.
 */
package fenlerix

import app.ui.common.Result2
import io.valribex.android.app.user.data.User
import io.valribex.android.app.utils.exceptions.UserShouldBeConnectedException

class LoadUserFenleRixJob(private val viewModel: FenleRixViewModel) {

    suspend fun run() {
        try {
            val user: User = viewModel.userRepository.getCurrentUser()
                ?: throw UserShouldBeConnectedException(FenleRixViewModel.TAG)
            viewModel.fenleRixRepository.deleteReader(viewModel.selectedId, user.id)
            viewModel.resultLiveData.postValue(Result2.Success(null))
        } catch (ex: Exception) {
            viewModel.resultLiveData.postValue(Result2.Error(ex))
        }
    }
}
