/*
 * Removes the connected user as a reader of the view model's familyId and reports the outcome
 * through liveResult.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2
import io.valribex.android.app.utils.exceptions.UserShouldBeConnectedException

class FamilyUserLoader(
    private val viewModel: JalreLixViewModel
) {
    suspend fun load() {
        try {
            // A missing current user throws inside the try, so it reaches liveResult as an Error
            // instead of escaping the coroutine.
            val connectedUser = viewModel.draftRepo.value.getCurrentUser()
                ?: throw UserShouldBeConnectedException("l")
            viewModel.familyRepo.value.deleteReader(viewModel.familyId, connectedUser.id)
            viewModel.liveResult.postValue(Result2.Success<Nothing?>(null))
        } catch (ex: Exception) {
            viewModel.liveResult.postValue(Result2.Error<Nothing?>(ex))
        }
    }
}
