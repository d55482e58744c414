package app.jalrelix.viewmodel

import app.ui.common.Result2

class FamilyMemberRemoveJob(
    private val viewModel: PostEditViewModel
) {
    suspend fun run() {
        try {
            // Any exception from this call is posted to eventChannel as an Error instead of being
            // thrown.
            viewModel.contactRepository.value.api.removeFamilyMember(
                viewModel.pendingIndex,
                viewModel.currentDraft().familyId
            )
            viewModel.eventChannel.postValue(Result2.Success(null))
        } catch (ex: Exception) {
            viewModel.eventChannel.postValue(Result2.Error(ex))
        }
    }
}
