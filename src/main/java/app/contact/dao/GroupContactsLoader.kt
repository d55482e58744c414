/*
 * Loads groups by id concurrently, with one async child per id in the receiver scope, and returns
 * the found groups with their contacts in input order.
 */
package app.contact.dao

import io.valribex.android.app.contact.model.GroupWithContacts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class GroupContactsLoader(
    private val groupIds: List<Int>,
    private val repository: ContactRepository
) {
    suspend fun CoroutineScope.load(): List<GroupWithContacts> {
        return groupIds.map { gid ->
            async {
                val group = repository.groupDao.getGroup(gid)
                    ?: return@async null
                repository.loadGroupWithContacts(group)
            }
        }.awaitAll().filterNotNull()
    }
}
