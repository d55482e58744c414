/*
 * Refetches the selected space and binds it. Only failures, including a null space, are posted to
 * loadState.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2

internal suspend fun FenleRixViewModel.refreshSpace() {
    try {
        val space = categoryRepository.fetchFenleRix(selectedIndex)
        bindSpace(space!!)
    } catch (exception: Exception) {
        loadState.postValue(Result2.Error(exception))
    }
}
