/*
 * Wraps upstream and forwards each list with every group whose contactIds is empty removed, so a
 * forwarded list may itself be empty.
 */
package app.contact.dao

import io.valribex.android.app.contact.model.GroupWithContacts
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyGroupsFlow(
    val upstream: Flow<List<GroupWithContacts>>
) : Flow<List<GroupWithContacts>> {

    /**
     * Each collect starts a fresh upstream collection with its own filtering collector, so nothing
     * is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<List<GroupWithContacts>>) {
        upstream.collect(
            NonEmptyGroupsCollector(collector)
        )
    }

    class NonEmptyGroupsCollector(
        private val collector: FlowCollector<List<GroupWithContacts>>
    ) : FlowCollector<List<GroupWithContacts>> {

        override suspend fun emit(value: List<GroupWithContacts>) {
            // Drops groups without contacts
            collector.emit(
                value.filter {
                    it.group.contactIds.isNotEmpty()
                }
            )
        }
    }
}
