/*
 * Calls the API to remove a family member using the view model's pendingIndex and the current
 * draft's id, then posts Success with null, or the caught Error, to eventChannel.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2

class FamilyMemberRemoveJob(
    private val viewModel: PostEditViewModel
) {
    suspend fun run() {
        try {
            viewModel.contactRepository.api.removeFamilyMember(
                viewModel.pendingIndex,
                viewModel.currentDraft().id
            )
            viewModel.eventChannel.postValue(Result2.Success<Unit?>(null))
        } catch (ex: Exception) {
            viewModel.eventChannel.postValue(Result2.Error<Unit>(ex))
        }
    }
}
