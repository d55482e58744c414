/*
 * Room data access for stored orders, covering bulk inserts, bulk deletes, lookup by id, a live
 * query over the whole table and a full wipe; the list insert can optionally wipe the table first
 * inside one transaction.
 */
package io.valribex.android.app.history

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.valribex.android.app.history.model.Order

@Dao
interface OrderDao {

    @Insert
    suspend fun insertAll(orders: Array<Order>)

    @Transaction
    suspend fun insertAll(orders: List<Order>, clear: Boolean = false) {
        // Because of @Transaction, the clear and the insert commit together, so a failing insert
        // also undoes the clear; with clear=false it only adds rows.
        if (clear) clearAll()
        insertAll(orders.toTypedArray())
    }

    @Delete
    suspend fun delete(orders: Array<Order>)

    @Query("SELECT * FROM order_table")
    fun observeAll(): LiveData<List<Order>>

    @Query("SELECT * FROM order_table WHERE id = :id")
    suspend fun get(id: Int): Order

    @Query("DELETE  FROM order_table")
    suspend fun clearAll()
}
