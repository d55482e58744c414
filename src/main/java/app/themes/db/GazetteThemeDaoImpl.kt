/*
 * Room-style implementation of GazetteThemeDao that writes and reads rows of the GazetteTheme
 * table. Inserts go through one EntityInsertionAdapter whose statement flattens a theme into 17
 * columns: its id and code, three layout lists turned into strings by Converters, and four images,
 * each split into a preview URL, a standard URL and an update time. Each DAO method is suspending
 * and hands a callable built with this DAO to CoroutinesRoom.execute; both writes are flagged to
 * run in a transaction. The lookup by id also passes a CancellationSignal so the query can be
 * cancelled together with its coroutine.
 */
package app.themes.db

import android.os.CancellationSignal
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.home.Converters
import io.valribex.android.app.onepunch.models.GazetteTheme
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

internal class GazetteThemeDaoImpl(
    val __db: RoomDatabase,
) : GazetteThemeDao {
    val __insertAdapterOfGazetteTheme: EntityInsertionAdapter<GazetteTheme> =
        object : EntityInsertionAdapter<GazetteTheme>(__db) {
            // OR REPLACE means a row that conflicts on a unique key is deleted and replaced by the
            // new one, so the insert does not fail.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `GazetteTheme` (`id`,`code`,`frontLayouts`,`backLayouts`,`pageLayouts`,`cover_previewUrl`,`cover_standardUrl`,`cover_updatedAt`,`front_previewUrl`,`front_standardUrl`,`front_updatedAt`,`back_previewUrl`,`back_standardUrl`,`back_updatedAt`,`page_previewUrl`,`page_standardUrl`,`page_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // All 17 placeholders are bound on each call, NULL included, because the adapter can
            // reuse one compiled statement for several entities and a skipped index would keep the
            // previous theme's value. The indexes follow the column order in createQuery.
            override fun bind(statement: SupportSQLiteStatement, entity: GazetteTheme) {
                statement.bindLong(1, entity.id.toLong())
                val _tmpCode: String? = entity.code
                if (_tmpCode == null) {
                    statement.bindNull(2)} else {
                    statement.bindString(2, _tmpCode)}
                // The layout lists are stored as strings made by the shared converters; a theme
                // without a list stores NULL, which reads back as no list.
                val _tmp: String? = entity.frontLayouts?.let { __converters.serializeIntList(it) }
                if (_tmp == null) {
                    statement.bindNull(3)} else {
                    statement.bindString(3, _tmp)}
                val _tmp_1: String? = entity.backLayouts?.let { __converters.serializeIntList(it) }
                if (_tmp_1 == null) {
                    statement.bindNull(4)} else {
                    statement.bindString(4, _tmp_1)}
                val _tmp_2: String? = entity.pageLayouts?.let { __converters.serializeIntList(it) }
                if (_tmp_2 == null) {
                    statement.bindNull(5)} else {
                    statement.bindString(5, _tmp_2)}
                // Each image takes three adjacent columns, and a missing image binds all three as
                // NULL. For example, a cover with only a preview URL binds index 6 to that URL and
                // indexes 7 and 8 to NULL.
                val _tmpCover: Image? = entity.cover
                if (_tmpCover != null) {
                    val _tmpPreviewUrl: String? = _tmpCover.previewUrl
                    if (_tmpPreviewUrl == null) {
                        statement.bindNull(6)} else {
                        statement.bindString(6, _tmpPreviewUrl)}
                    val _tmpStandardUrl: String? = _tmpCover.standardUrl
                    if (_tmpStandardUrl == null) {
                        statement.bindNull(7)} else {
                        statement.bindString(7, _tmpStandardUrl)}
                    val _tmpUpdatedAt: Long? = _tmpCover.updatedAt
                    if (_tmpUpdatedAt == null) {
                        statement.bindNull(8)} else {
                        statement.bindLong(8, _tmpUpdatedAt)}
                } else {
                    statement.bindNull(6)
                    statement.bindNull(7)
                    statement.bindNull(8)}
                // The front, back and page images repeat the cover pattern at indexes 9 to 11, 12
                // to 14 and 15 to 17.
                val _tmpFrontSkin: Image? = entity.frontSkin
                if (_tmpFrontSkin != null) {
                    val _tmpPreviewUrl_1: String? = _tmpFrontSkin.previewUrl
                    if (_tmpPreviewUrl_1 == null) {
                        statement.bindNull(9)} else {
                        statement.bindString(9, _tmpPreviewUrl_1)}
                    val _tmpStandardUrl_1: String? = _tmpFrontSkin.standardUrl
                    if (_tmpStandardUrl_1 == null) {
                        statement.bindNull(10)} else {
                        statement.bindString(10, _tmpStandardUrl_1)}
                    val _tmpUpdatedAt_1: Long? = _tmpFrontSkin.updatedAt
                    if (_tmpUpdatedAt_1 == null) {
                        statement.bindNull(11)} else {
                        statement.bindLong(11, _tmpUpdatedAt_1)}
                } else {
                    statement.bindNull(9)
                    statement.bindNull(10)
                    statement.bindNull(11)}
                val _tmpBackSkin: Image? = entity.backSkin
                if (_tmpBackSkin != null) {
                    val _tmpPreviewUrl_2: String? = _tmpBackSkin.previewUrl
                    if (_tmpPreviewUrl_2 == null) {
                        statement.bindNull(12)} else {
                        statement.bindString(12, _tmpPreviewUrl_2)}
                    val _tmpStandardUrl_2: String? = _tmpBackSkin.standardUrl
                    if (_tmpStandardUrl_2 == null) {
                        statement.bindNull(13)} else {
                        statement.bindString(13, _tmpStandardUrl_2)}
                    val _tmpUpdatedAt_2: Long? = _tmpBackSkin.updatedAt
                    if (_tmpUpdatedAt_2 == null) {
                        statement.bindNull(14)} else {
                        statement.bindLong(14, _tmpUpdatedAt_2)}
                } else {
                    statement.bindNull(12)
                    statement.bindNull(13)
                    statement.bindNull(14)}
                val _tmpPageSkin: Image? = entity.pageSkin
                if (_tmpPageSkin != null) {
                    val _tmpPreviewUrl_3: String? = _tmpPageSkin.previewUrl
                    if (_tmpPreviewUrl_3 == null) {
                        statement.bindNull(15)} else {
                        statement.bindString(15, _tmpPreviewUrl_3)}
                    val _tmpStandardUrl_3: String? = _tmpPageSkin.standardUrl
                    if (_tmpStandardUrl_3 == null) {
                        statement.bindNull(16)} else {
                        statement.bindString(16, _tmpStandardUrl_3)}
                    val _tmpUpdatedAt_3: Long? = _tmpPageSkin.updatedAt
                    if (_tmpUpdatedAt_3 == null) {
                        statement.bindNull(17)} else {
                        statement.bindLong(17, _tmpUpdatedAt_3)}
                } else {
                    statement.bindNull(15)
                    statement.bindNull(16)
                    statement.bindNull(17)}
            }
        }

    /**
     * Declared after the insert adapter but only used inside bind, which runs during an insert,
     * after construction has set this field.
     */
    val __converters: Converters = Converters()

    override suspend fun getThemeById(id: Int): GazetteTheme? {
        val _sql: String = "SELECT * FROM GazetteTheme WHERE id = ?"
        // Acquires a pooled query with one argument slot, which is filled with the requested id
        // before it runs.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        _statement.bindLong(1, id.toLong())
        val _cancellationSignal = CancellationSignal()
        // The false argument runs this read outside a transaction; the callable receives this DAO
        // and the prepared statement, and its result is returned as it is.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, ThemeQueryCallable(this, _statement))
    }

    override suspend fun insertTheme(theme: GazetteTheme) {
        // The true argument is the inTransaction flag, so the single insert runs in a transaction.
        CoroutinesRoom.execute(__db, true, ThemeInsertCallable(this, theme))
    }

    /**
     * Hands the whole array and this DAO to ThemeDeleteCallable, which runs inside one
     * transaction.
     */
    override suspend fun insertThemes(themes: Array<GazetteTheme>): Unit =
        CoroutinesRoom.execute(__db, true, ThemeDeleteCallable(this, themes))
}
