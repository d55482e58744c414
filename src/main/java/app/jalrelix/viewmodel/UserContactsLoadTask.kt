/*
 * Deletes the reader for selectedId and the current user through memberRepository, posting success
 * or any exception to errorEvents.
 */
package app.jalrelix.viewmodel

import app.ui.common.Result2
import io.valribex.android.app.utils.exceptions.UserShouldBeConnectedException

internal suspend fun MembersViewModel.loadUserContacts() {
    try {
        val currentUser = userRepository.getCurrentUser()
        // With no signed-in user, the exception thrown here is caught below and posted as Error.
        if (currentUser == null) {
            throw UserShouldBeConnectedException(MembersViewModel.logTag)
        }
        memberRepository.deleteReader(selectedId, currentUser.id)
        errorEvents.postValue(Result2.Success(null))
    } catch (t: Exception) {
        errorEvents.postValue(Result2.Error(t))
    }
}
