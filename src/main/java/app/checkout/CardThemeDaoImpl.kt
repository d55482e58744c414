/*
 * Room data access for card themes and their layouts. Each query method builds its SQL, binds
 * arguments from index 1 into a pooled RoomSQLiteQuery and passes it to a query object run through
 * CoroutinesRoom. The object runs either once on a coroutine or as a Flow that re-runs when the
 * watched tables change. Write methods pass this instance to callables that run in a transaction.
 * loadLayouts fills a map keyed by layout id with rows read from CardThemeLayout, decoding zones
 * with the shared Gson.
 */
package app.checkout

import android.os.CancellationSignal
import com.google.gson.reflect.TypeToken
import androidx.collection.LongSparseArray
import io.valribex.android.app.creation.model.CardThemeAndLayout
import io.valribex.android.app.data.themes.model.CardTheme
import io.valribex.android.app.data.themes.model.CardThemeLayout
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

class CardThemeDaoImpl(
    val __db: RoomDatabase,
) : CardThemeDao {
    /**
     * Supplies the Gson that turns layout zones into JSON when writing and back into a list in
     * loadLayouts.
     */
    val __converters = GsonHolder()

    val __insertAdapterOfCardTheme = CardThemeInsertAdapter(__db)

    /**
     * Writes CardThemeLayout rows with INSERT OR REPLACE, so a row whose id already exists is
     * replaced rather than rejected.
     */
    val __updateAdapterOfCardTheme = object : EntityInsertionAdapter<Any>(__db) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `CardThemeLayout` (`id`,`createdAt`,`updatedAt`,`foreground`,`zones`) VALUES (?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Any) {
            val layout = entity as CardThemeLayout
            statement.bindLong(1, layout.id.toLong())
            statement.bindLong(2, layout.createdAt)
            statement.bindLong(3, layout.updatedAt)
            // SQLite has no boolean type, so foreground is stored as 1 or 0; loadLayouts reads any
            // nonzero value back as true.
            val _tmp: Int = if (layout.foreground) 1 else 0
            statement.bindLong(4, _tmp.toLong())
            // All zones go into one JSON text column; if Gson yields null, SQL NULL is bound
            // instead.
            val _tmp_1: String? = __converters.gson.toJson(layout.zones)
            if (_tmp_1 == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, _tmp_1)
            }
        }
    }

    val __deleteAdapterOfCardTheme = CardThemeDeleteAdapter(__db)

    /**
     * Room re-runs the query whenever CardThemeLayout or CardTheme changes, so an edit to either
     * table emits a new list; the true flag runs each execution inside a transaction.
     */
    override fun observeThemesByCategory(categoryId: Int): kotlinx.coroutines.flow.Flow<List<CardThemeAndLayout>> {
        val _sql: String = "SELECT * FROM CardTheme WHERE categoryId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, categoryId.toLong())
        return CoroutinesRoom.createFlow(__db, true, arrayOf("CardThemeLayout", "CardTheme"), ThemeAndLayoutListQuery(this, _statement) as Callable<List<CardThemeAndLayout>>)
    }

    /**
     * Returns the number of themes whose categoryId matches. The CancellationSignal lets
     * cancelling the calling coroutine abort the running query.
     */
    override suspend fun getThemeLayout(categoryId: Int): Int? {
        val _sql: String = "SELECT COUNT(id) FROM CardTheme WHERE categoryId = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, categoryId.toLong())
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, NullableIntQuery(this, _statement) as Callable<Int?>)
    }

    /**
     * Runs a SELECT for the themes in categoryId whose id is absent from stillUsedIds, with one
     * placeholder per id. For categoryId 5 and ids [3, 7] the SQL ends in NOT IN (?,?), with 5
     * bound at index 1 and 3 and 7 at indexes 2 and 3.
     */
    override suspend fun updateThemes(categoryId: Int, stillUsedIds: List<Int>): List<CardTheme> {
        val _stringBuilder: StringBuilder = newStringBuilder().append("SELECT * FROM CardTheme WHERE categoryId = ? AND id NOT IN (")
        val _inputSize: Int = stillUsedIds.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmtArgsCount: Int = 1 + _inputSize
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _stmtArgsCount)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, categoryId.toLong())
        // Index 1 holds categoryId, so ids are bound from index 2 onward in list order.
        _argIndex = 2
        for (_item: Int? in stillUsedIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindLong(_argIndex, _item.toLong())
            }
            _argIndex++
        }
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, ThemeListQuery(this, _statement) as Callable<List<CardTheme>>)
    }

    /**
     * The result type pairs a theme with its layout, and this query runs inside a transaction.
     */
    override suspend fun getThemeById(themeId: Int): CardThemeAndLayout? {
        val _sql: String = "SELECT * FROM CardTheme WHERE id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, themeId.toLong())
        val _cancellationSignal: CancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(__db, true, _cancellationSignal, ThemeAndLayoutQuery(this, _statement) as Callable<CardThemeAndLayout?>)
    }

    /**
     * Each write method below runs its callable, which receives this instance, inside a database
     * transaction.
     */
    override suspend fun replaceThemes(themes: List<CardTheme>) {
        CoroutinesRoom.execute(__db, true, InsertThemesCallable(this, themes))
    }

    override suspend fun deleteThemes(layouts: List<CardThemeLayout>) {
        CoroutinesRoom.execute(__db, true, ClearThemesCallable(this, layouts))
    }

    override suspend fun insertTheme(theme: CardTheme) {
        CoroutinesRoom.execute(__db, true, InsertThemeCallable(this, theme))
    }

    override suspend fun insertThemes(themes: List<CardTheme>) {
        CoroutinesRoom.execute(__db, true, DeleteThemesCallable(this, themes))
    }

    /**
     * Fills options in place: its keys are layout ids, and each CardThemeLayout row found is put
     * as the value for its id. Nothing runs for an empty map.
     */
    fun loadLayouts(options: LongSparseArray<CardThemeLayout>) {
        if (!options.isEmpty()) {
            // Load in batches of at most 999 keys
            if (options.size() > 999) {
                // Keys are copied into a fresh map with null values. Once that map holds 999 keys
                // it is loaded by a recursive call and its entries are copied back into options.
                // For 2,500 keys this gives batches of 999, 999 and 502, and each recursive call
                // takes the single-query path below.
                var _tmpInnerMap: LongSparseArray<CardThemeLayout> = LongSparseArray<CardThemeLayout>(999)
                var _firstIndex: Int = 0
                var _index: Int = 0
                val _lookupInputIdSize: Int = options.size()
                while (_index < _lookupInputIdSize) {
                    val _key: Long = options.keyAt(_index)
                    _tmpInnerMap.put(_key, null)
                    _index++
                    if (++_firstIndex == 999) {
                        loadLayouts(_tmpInnerMap)
                        for (_i: Int in 0..(_tmpInnerMap.size() - 1)) {
                            options.put(_tmpInnerMap.keyAt(_i), _tmpInnerMap.valueAt(_i))
                        }
                        _tmpInnerMap = LongSparseArray<CardThemeLayout>(999)
                        _firstIndex = 0
                    }
                }
                // Loads the last partial batch; _firstIndex is zero here only when the key count
                // is an exact multiple of 999.
                if (_firstIndex > 0) {
                    loadLayouts(_tmpInnerMap)
                    for (_i_1: Int in 0..(_tmpInnerMap.size() - 1)) {
                        options.put(_tmpInnerMap.keyAt(_i_1), _tmpInnerMap.valueAt(_i_1))
                    }
                }
                // By this point options holds every batch's results, so the single query below
                // must not run as well.
                return
            }
            // The column order in this SELECT fixes the cursor positions 0 to 4 that are read
            // below.
            val _stringBuilder: StringBuilder = newStringBuilder().append("SELECT `id`,`createdAt`,`updatedAt`,`foreground`,`zones` FROM `CardThemeLayout` WHERE `id` IN (")
            val _inputSize: Int = options.size()
            appendPlaceholders(_stringBuilder, _inputSize)
            _stringBuilder.append(")")
            val _sql: String = _stringBuilder.toString()
            // Only the ids are bound, one per key in options.
            val _stmtArgsCount: Int = 0 + _inputSize
            val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _stmtArgsCount)
            var _argIndex: Int = 1
            for (_index: Int in 0..(options.size() - 1)) {
                val _item_1: Long = options.keyAt(_index)
                _stmt.bindLong(_argIndex, _item_1)
                _argIndex++
            }
            // use closes the cursor even if decoding a row throws.
            query(__db, _stmt, false, null).use { _cursor ->
                var _itemIdIndex: Int = getColumnIndex(_cursor, "id")
                // Without an id column no row can be matched to a key, so options is left
                // unchanged.
                if (!(_itemIdIndex == -1)) {
                    while (_cursor.moveToNext()) {
                        val _key_1: Long = _cursor.getLong(_itemIdIndex)
                        // Only rows whose id is one of the requested keys are stored.
                        val _found: Boolean = options.containsKey(_key_1)
                        if (_found) {
                            val _tmpId: Int = _cursor.getInt(0)
                            val _tmpCreatedAt: Long = _cursor.getLong(1)
                            val _tmpUpdatedAt: Long = _cursor.getLong(2)
                            val _tmpForeground: Boolean = _cursor.getInt(3) != 0
                            val _tmpZones: String? = if (_cursor.isNull(4)) null else _cursor.getString(4)
                            // Gson needs a TypeToken to decode into a List of Zone, because a
                            // plain class literal would lose the element type.
                            val _tmpZones_1: List<CardThemeLayout.Zone> = __converters.gson
                                .fromJson(_tmpZones, object : TypeToken<List<CardThemeLayout.Zone>>() {}.type)
                            options.put(_key_1, CardThemeLayout(_tmpId, _tmpCreatedAt, _tmpUpdatedAt, _tmpForeground, _tmpZones_1))
                        }
                    }
                }
            }
        }
    }
}
