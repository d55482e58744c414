/*
 * Deletes CardTheme rows matched only by id, so every other field of the entity is ignored; the
 * entity must be a CardTheme or the cast throws.
 */
package app.checkout

import io.valribex.android.app.data.themes.model.CardTheme
import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class CardThemeDeleteAdapter(__db: RoomDatabase) : EntityDeletionOrUpdateAdapter<Any?>(__db) {
    override fun createQuery(): String = "DELETE FROM `CardTheme` WHERE `id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        statement.bindLong(1, (entity as CardTheme).id.toLong())
    }
}
