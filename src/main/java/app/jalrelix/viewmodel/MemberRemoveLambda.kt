/*
 * Removes memberId remotely under viewModel.selectedId, then requires a connected user before
 * posting success and trimming the local list; every exception is posted as Result2.Error.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2
import io.valribex.android.app.utils.exceptions.UserShouldBeConnectedException

// Removes a member remotely, then from the local list; the outcome is posted to loadResults.
class MemberRemoveLambda(
    val viewModel: MembersViewModel,
    val memberId: Int
) {
    suspend fun invoke() {
        try {
            viewModel.memberRepository.removeMember(viewModel.selectedId, memberId)
            val user = viewModel.userRepository.getCurrentUser()
                ?: throw UserShouldBeConnectedException(MembersViewModel.logTag)
            viewModel.loadResults.postValue(Result2.Success(null))
            // Runs after Success is posted, so an exception here posts an Error as well.
            viewModel.removeMemberFromList(memberId, user.id)
        } catch (e: Exception) {
            viewModel.loadResults.postValue(Result2.Error(e))
        }
    }
}
