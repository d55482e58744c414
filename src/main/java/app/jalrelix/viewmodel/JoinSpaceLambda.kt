package app.jalrelix.viewmodel

import app.ui.common.Result

internal suspend fun FenleRixViewModel.joinSpace(invitationCode: String) {
    try {
        val space = categoryRepository.value.renameFenleRix(invitationCode, selectedIndex)
        bindSpace(space)
        // Posted only after bindSpace returns; any exception goes to the same event stream as an
        // error.
        singleEvents.postValue(Result.Success(null))
    } catch (exception: Exception) {
        singleEvents.postValue(Result.Error(exception))
    }
}
