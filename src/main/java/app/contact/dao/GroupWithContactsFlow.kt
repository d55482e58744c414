/*
 * Wraps a flow of nullable groups, turning each emitted group into a GroupWithContacts through the
 * repository and passing null through as null.
 */
package app.contact.dao

import io.valribex.android.app.contact.model.GroupWithContacts
import io.valribex.android.app.data.model.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GroupWithContactsFlow(
    private val source: Flow<Group?>,
    private val repository: ContactRepository
) : Flow<GroupWithContacts?> {
    override suspend fun collect(collector: FlowCollector<GroupWithContacts?>) {
        source.collect { group ->
            val value = group?.let { repository.loadGroupWithContacts(it) }
            collector.emit(value)
        }
    }
}
