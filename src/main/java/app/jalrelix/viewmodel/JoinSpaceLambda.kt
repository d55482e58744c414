/*
 * Sends the invitation code with selectedIndex to the repository, binds the returned space and
 * posts success or error to singleEvents.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2

internal suspend fun FenleRixViewModel.joinSpace(invitationCode: String) {
    try {
        val space = categoryRepository.renameFenleRix(invitationCode, selectedIndex)
        bindSpace(space!!)
        singleEvents.postValue(Result2.Success(null))
    } catch (exception: Exception) {
        singleEvents.postValue(Result2.Error(exception))
    }
}
