package app.jalrelix.viewmodel

import app.ui.common.Result

internal suspend fun FenleRixViewModel.refreshSpace() {
    try {
        val space = categoryRepository.value.fetchFenleRix(selectedIndex)
        bindSpace(space)
    } catch (exception: Exception) {
        // Failures go to loadState, not to the event streams that join and role changes use.
        loadState.postValue(Result.Error(exception))
    }
}
