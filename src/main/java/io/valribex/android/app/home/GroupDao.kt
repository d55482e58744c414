/*
 * Room access to the cardgroup table, with plain reads and writes of Group rows and relation
 * queries that return GroupWithContacts. Single and array inserts replace rows on key clashes.
 * insertAll(List) wipes the table first, so afterwards it holds exactly the given groups.
 */
package io.valribex.android.app.home

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.valribex.android.app.contact.GroupWithContacts
import io.valribex.android.app.data.model.Group

@Dao
interface GroupDao {

    @Query("SELECT * FROM cardgroup WHERE id = :id")
    suspend fun get(id: Int): Group?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(group: Group)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(groups: Array<Group>)

    @Query("SELECT * FROM cardgroup WHERE id IN (:ids)")
    suspend fun get(ids: List<Int>): List<Group>

    @Query("SELECT * FROM cardgroup")
    fun observeAll(): LiveData<List<Group>>

    @Delete
    suspend fun delete(groups: Array<Group>)

    @Transaction
    @Query("SELECT * FROM cardgroup WHERE id = :id")
    fun observeGroup(id: Int): LiveData<GroupWithContacts>

    /**
     * Only ids that exist produce entries, so the result can be shorter than ids.
     */
    @Transaction
    @Query("SELECT * FROM cardgroup WHERE id IN (:ids)")
    suspend fun getWithContacts(ids: List<Int>): List<GroupWithContacts>

    @Transaction
    @Query("SELECT * FROM cardgroup")
    fun observeAllWithContacts(): LiveData<List<GroupWithContacts>>

    @Transaction
    @Query("DELETE FROM cardgroup")
    suspend fun clearAll()

    /**
     * Clearing first drops groups missing from the new list; inside the transaction, a failed
     * insert restores them.
     */
    @Transaction
    suspend fun insertAll(groups: List<Group>) {
        clearAll()
        insertAll(groups.toTypedArray())
    }

}
