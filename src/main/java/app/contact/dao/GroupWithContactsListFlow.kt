/*
 * Turns each emitted group list into a same-order list of GroupWithContacts, loading every group
 * through the repository.
 */
package app.contact.dao

import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupWithContactsListFlow(
    private val source: Flow<List<Group>>,
    private val repository: ContactRepository
) : Flow<List<GroupWithContacts>> {
    override suspend fun collect(collector: FlowCollector<List<GroupWithContacts>>) {
        source.collect { groups ->
            val value = groups.map { repository.loadGroupWithContacts(it) }
            collector.emit(value)
        }
    }
}
