/*
 * Creates a group remotely by name, then saves the returned group through groupDao.
 */
package app.contact.dao

import io.valribex.android.app.data.model.CreateGroupRequest

class CreateGroupAction(
    private val service: GroupContactViewModel,
    private val groupName: String,
    private val onError: (Throwable) -> Unit
) {
    suspend operator fun invoke() {
        try {
            val remote = service.remoteSource.createGroup(CreateGroupRequest(groupName))
            service.groupDao.saveGroup(remote.group)
        } catch (throwable: Exception) {
            // Errors from either call end here, and a failed create skips the local save.
            onError(throwable)
        }
    }
}
