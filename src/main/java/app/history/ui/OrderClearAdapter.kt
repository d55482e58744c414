/*
 * Reusable Room statement that deletes every row of the order table.
 */
package app.history.ui

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement


class OrderClearAdapter(
    database: RoomDatabase,
) : SharedSQLiteStatement(database) {
    override fun createQuery(): String = "DELETE FROM `order`"
}
