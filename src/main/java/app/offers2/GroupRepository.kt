/*
 * Declares group storage with flows for observing and suspend calls for writing, plus a default
 * sync that finishes deleting every stored group before it stores the given list.
 */
package app.offers2

import io.valribex.android.app.data.model.Group
import kotlinx.coroutines.flow.Flow

interface GroupRepository {
  fun observeGroups(): Flow<List<Group>>

  suspend fun saveGroups(groups: Array<Group>): List<Long>

  suspend fun deleteAllGroups()

  suspend fun delete(groups: Array<Group>)

  suspend fun saveGroup(group: Group)

  suspend fun replaceGroups(groups: List<Group>): List<Long>

  suspend fun getGroup(groupId: Int): Group

  fun observeGroup(groupId: Int): Flow<Group?>

  // Clears the stored groups, then stores the given ones.
  suspend fun syncGroups(groups: List<Group>) {
    deleteAllGroups()
    replaceGroups(groups)
  }
}
