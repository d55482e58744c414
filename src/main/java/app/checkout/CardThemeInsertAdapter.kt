/*
 * Binds a CardTheme to an INSERT OR REPLACE into CardTheme, so saving a theme whose id already
 * exists overwrites that row. The nested image is flattened into the three image_ columns at
 * positions 7 to 9.
 */
package app.checkout

import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.themes.model.CardTheme
import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

class CardThemeInsertAdapter(__db: RoomDatabase) : EntityInsertionAdapter<Any?>(__db) {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `CardTheme` (`id`,`position`,`createdAt`,`updatedAt`,`layoutId`,`categoryId`,`image_previewUrl`,`image_standardUrl`,`image_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        val theme = entity as CardTheme
        // The first six values are never null and are bound as integers in the column order of the
        // query.
        statement.bindLong(1, theme.id.toLong())
        statement.bindLong(2, theme.position.toLong())
        statement.bindLong(3, theme.createdAt)
        statement.bindLong(4, theme.updatedAt)
        statement.bindLong(5, theme.layoutId.toLong())
        statement.bindLong(6, theme.categoryId.toLong())
        // A missing image writes NULL to all three image columns. A present image with a null
        // field writes NULL to just that column.
        val _tmpImage: Image? = theme.image
        if (_tmpImage != null) {
            val _tmpPreviewUrl: String? = _tmpImage.previewUrl
            if (_tmpPreviewUrl == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmpPreviewUrl)
            }
            val _tmpStandardUrl: String? = _tmpImage.standardUrl
            if (_tmpStandardUrl == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, _tmpStandardUrl)
            }
            val _tmpUpdatedAt: Long? = _tmpImage.updatedAt
            if (_tmpUpdatedAt == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmpUpdatedAt)
            }
        } else {
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
        }
    }
}
