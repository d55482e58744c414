/*
 * Declares the contact table's data access: whole-table observation, lookups by one id or many,
 * inserts that replace conflicting rows, deletions, and a replace-everything helper built from a
 * clear followed by a bulk insert.
 */
package app.contact.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.valribex.android.app.data.model.Contact
import kotlinx.coroutines.flow.Flow

/** Room DAO for [Contact] entity operations. Supports observing, querying, and replacing contact data. */
@Dao
interface ContactDao {

    // room query
    @Query("SELECT * FROM Contact")
    fun observeAll(): Flow<List<Contact>>

    /**
     * Returns null when no row carries this id.
     */
    @Query("SELECT * FROM Contact WHERE id = :id LIMIT 1")
    suspend fun findById(id: Int): Contact?

    @Query("SELECT * FROM Contact WHERE id IN (:list)")
    suspend fun findByIds(list: List<Int?>): List<Contact>

    // room insertion
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(contact: Contact)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertArray(contacts: Array<Contact>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<Contact>)

    @Delete
    suspend fun delete(contact: Contact)

    @Query("DELETE FROM Contact")
    suspend fun deleteAll()

    // utility function
    @Transaction
    suspend fun replaceAll(list: List<Contact>) {
        // Clearing must come first, or the rows just inserted would be erased; the @Transaction
        // makes both steps commit together.
        deleteAll()
        insertAll(list)
    }
}
