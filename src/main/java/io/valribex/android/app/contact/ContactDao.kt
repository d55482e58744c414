/*
 * Room data-access methods for the contacts table: suspending writes and single reads, plus a Flow
 * of all rows and a LiveData for chosen ids that re-emit when the table changes. The list form of
 * insertAll runs clearAll and the array insert in one transaction, giving a full replace.
 */
package io.valribex.android.app.contact

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy.REPLACE
import androidx.room.Query
import androidx.room.Transaction
import io.valribex.android.app.data.model.Contact
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao {
  // Replaces every stored contact with the given list.
  @Transaction
  suspend fun insertAll(contacts: List<Contact>) {
    // Both steps commit together, so a failing insert leaves the old rows in place.
    clearAll()
    insertAll(contacts.toTypedArray())
  }

  /**
   * With REPLACE, a contact whose key already exists overwrites that row instead of failing.
   */
  @Insert(onConflict = REPLACE)
  suspend fun insertAll(contacts: Array<Contact>)

  @Insert(onConflict = REPLACE)
  suspend fun insert(contact: Contact)

  @Delete
  suspend fun delete(contacts: Array<Contact>)

  @Query("DELETE FROM contacts")
  suspend fun clearAll()

  @Query("SELECT * FROM contacts")
  fun observeAll(): Flow<List<Contact>>

  @Query("SELECT * FROM contacts where id = :id")
  suspend fun get(id: Int): Contact

  @Query("SELECT * FROM contacts WHERE id IN (:ids)")
  suspend fun get(ids: List<Int>): List<Contact>

  @Query("SELECT * FROM contacts WHERE id IN (:ids)")
  fun observe(ids: List<Int>): LiveData<List<Contact>>
}
