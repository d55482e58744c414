/*
 * Room access to the layout table: lookups by id, by a collection of ids or by type, either as
 * suspend calls or as observed LiveData, plus a batch insert that replaces rows whose keys clash.
 */
package io.valribex.android.app.home

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.valribex.android.app.iguane.models.Layout

@Dao
interface LayoutDao {

    @Query("SELECT * FROM layout WHERE id = :id")
    suspend fun getLayout(id: Int): Layout?

    @Query("SELECT * FROM layout WHERE id IN(:ids)")
    suspend fun getLayouts(ids: Collection<Int>): List<Layout>

    /**
     * Selects only ids, so the result lists which of the requested ids are stored; its size is the
     * number found.
     */
    @Query("SELECT id FROM layout WHERE id IN (:ids)")
    suspend fun getCount(ids: Collection<Int>) : List<Int>

    @Query("SELECT * FROM layout WHERE id IN(:ids)")
    fun observeLayouts(ids: List<Int>) : LiveData<List<Layout>>

    /**
     * Emits null while no row has this id and emits again whenever the table changes.
     */
    @Query("SELECT * FROM layout WHERE id = :id")
    fun observeLayout(id: Int) : LiveData<Layout?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(introLayout: Array<Layout>)

    @Query("SELECT * FROM layout WHERE type = :type")
    suspend fun getLayouts(type: String): List<Layout>

    @Query("SELECT * FROM layout")
    fun getAll(): LiveData<List<Layout>>

}
