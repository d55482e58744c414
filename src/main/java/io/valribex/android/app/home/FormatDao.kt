/*
 * Room access to the format_form table: lookup by single id or by a list of ids, an observable
 * full listing, and a replace-all write that clears the table before inserting. The array insert
 * replaces rows whose keys clash.
 */
package io.valribex.android.app.home

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.valribex.android.app.onepunch.models.Format

@Dao
interface FormatDao {
    @Query("SELECT * FROM format_form WHERE id = :id")
    suspend fun getFormat(id: Int): Format?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(formats: Array<Format>)

    @Query("DELETE FROM format_form")
    suspend fun clearAll()

    @Query("SELECT * FROM format_form WHERE id IN (:ids)")
    suspend fun get(ids: List<Int>): List<Format>

    @Query("SELECT * FROM format_form WHERE id IN (:ids)")
    suspend fun getCount(ids: List<Int>): List<Int>

    @Query("SELECT * FROM format_form")
    fun getAll(): LiveData<List<Format>>

    @Transaction
    suspend fun insertAll(formats: List<Format>) {
        clearAll()
        insertAll(formats.toTypedArray())
    }

}
