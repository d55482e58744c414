/*
 * Passes selectedIndex and the role to the repository, binds the returned space and posts success
 * or error to toastEvents.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2 as Result

internal suspend fun FenleRixViewModel.changeRole(role: Int) {
    try {
        val space = categoryRepository.updateFenleRixField(selectedIndex, role)
        // A null space throws here and is posted as an error.
        bindSpace(space!!)
        toastEvents.postValue(Result.Success(null))
    } catch (exception: Exception) {
        toastEvents.postValue(Result.Error(exception))
    }
}
