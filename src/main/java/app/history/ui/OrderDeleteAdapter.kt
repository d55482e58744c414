/*
 * Room statement that deletes one order row by id; deleteOrders runs it once per entity.
 */
package app.history.ui

import io.valribex.android.app.history.model.Order
import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class OrderDeleteAdapter(
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    override fun createQuery(): String = "DELETE FROM `Order` WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        // Only id matters; a non-Order argument fails this cast.
        statement.bindLong(1, (entity as Order).id.toLong())
    }
}
