/*
 * Stores and loads Product rows through Room. An insertion adapter binds each Product to fifteen
 * columns, writing family, sides, page, options and themes as JSON text and splitting size into
 * width and height columns; getProduct reverses that mapping for one id. Every read and write goes
 * through CoroutinesRoom.execute, writes with the transaction flag set, and syncProducts runs the
 * repository's own syncProducts inside one database transaction. The converters and the delete-all
 * statement are created once per DAO and shared by all calls.
 */
package app.offers2

import android.database.Cursor
import android.os.CancellationSignal
import com.google.gson.reflect.TypeToken
import io.valribex.android.app.home.Converters
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.offers.OfferConverters
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.ixritra.options.model.Option
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.withTransaction
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Every statement, query and transaction in this DAO runs against the database passed here.
 */
class ProductDaoImpl(
    val database: RoomDatabase
) : ProductRepository {

    /**
     * Supplies the Gson that writes the family column, reached through its value property, and
     * parseFamily, which reads it back, so both directions must agree on the same text form.
     */
    val offerConverters = OfferConverters()
    /**
     * Gson used in both directions for the sides, page, options and themes columns.
     */
    val converters = Converters()

    /**
     * With INSERT OR ABORT, a product whose key already exists makes the insert fail with a
     * constraint error instead of replacing the stored row.
     */
    val insertAdapter = object : EntityInsertionAdapter<Product>(database) {
        protected override fun createQuery(): String {
            // The column order here fixes the bind indices: id is 1 and size_height is 15, so
            // adding a column means changing both this list and bind.
            return "INSERT OR ABORT INTO `Product` (`id`,`code`,`family`,`name`,`credits`,`subscriptionCredits`,`updatedAt`,`publishedAt`,`cumulativeOptions`,`sides`,`page`,`options`,`themes`,`size_width`,`size_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Nullable text and JSON columns get bindNull when absent, while id, credit counts,
        // timestamps and the flag are always bound as numbers.
        protected override fun bind(statement: SupportSQLiteStatement, value: Product) {
            statement.bindLong(1, value.id.toLong())
            if (value.code == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, value.code)
            }
            val _tmp = offerConverters.gson.value.toJson(value.family)
            if (_tmp == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, _tmp)
            }
            if (value.name == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, value.name)
            }
            statement.bindLong(5, value.credits.toLong())
            statement.bindLong(6, value.subscriptionCredits.toLong())
            statement.bindLong(7, value.updatedAt)
            statement.bindLong(8, value.publishedAt)
            // The flag is stored as 1 or 0; getProduct turns any nonzero value back into true.
            val _tmp_1 = if (value.cumulativeOptions) 1L else 0L
            statement.bindLong(9, _tmp_1)
            val _tmp_2: String? = converters.gson.toJson(value.sides)
            if (_tmp_2 == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, _tmp_2)
            }
            val _tmp_3: String? = converters.gson.toJson(value.page)
            if (_tmp_3 == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, _tmp_3)
            }
            val _tmp_4: String? = converters.gson.toJson(value.options)
            if (_tmp_4 == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, _tmp_4)
            }
            val _tmp_5: String? = converters.gson.toJson(value.themes)
            if (_tmp_5 == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, _tmp_5)
            }
            // An absent size nulls both columns, and getProduct only rebuilds a null size when
            // both columns are null.
            if (value.size != null) {
                statement.bindDouble(14, value.size.width)
                statement.bindDouble(15, value.size.height)
            } else {
                statement.bindNull(14)
                statement.bindNull(15)
            }
        }
    }

    /**
     * One SharedSQLiteStatement for the whole DAO, so the DELETE is compiled once and reused
     * across calls.
     */
    val deleteAllQuery = ProductDeleteAllQuery(database)

    /**
     * Looks up one product by id and returns null when no row matches.
     */
    override suspend fun getProduct(id: Int): Product? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM Product where id = ?", 1)
        _statement.bindLong(1, id.toLong())
        // Room cancels this signal, and with it the running query, if the calling coroutine is
        // cancelled.
        val _cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(
            database,
            false,
            _cancellationSignal,
            object : Callable<Product?> {
                override fun call(): Product? {
                    // The false argument asks Room not to copy the cursor into memory first, so
                    // rows are read straight from the database cursor.
                    val _cursor: Cursor = query(database, _statement, false)
                    try {
                        // Indexes are looked up by column name, so the mapping does not depend on
                        // table column order; a missing column throws IllegalArgumentException.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfCode: Int = getColumnIndexOrThrow(_cursor, "code")
                        val _cursorIndexOfFamily: Int = getColumnIndexOrThrow(_cursor, "family")
                        val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
                        val _cursorIndexOfCredits: Int = getColumnIndexOrThrow(_cursor, "credits")
                        val _cursorIndexOfSubscriptionCredits: Int = getColumnIndexOrThrow(_cursor, "subscriptionCredits")
                        val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                        val _cursorIndexOfPublishedAt: Int = getColumnIndexOrThrow(_cursor, "publishedAt")
                        val _cursorIndexOfCumulativeOptions: Int = getColumnIndexOrThrow(_cursor, "cumulativeOptions")
                        val _cursorIndexOfSides: Int = getColumnIndexOrThrow(_cursor, "sides")
                        val _cursorIndexOfPage: Int = getColumnIndexOrThrow(_cursor, "page")
                        val _cursorIndexOfOptions: Int = getColumnIndexOrThrow(_cursor, "options")
                        val _cursorIndexOfThemes: Int = getColumnIndexOrThrow(_cursor, "themes")
                        val _cursorIndexOfSizeWidth: Int = getColumnIndexOrThrow(_cursor, "size_width")
                        val _cursorIndexOfSizeHeight: Int = getColumnIndexOrThrow(_cursor, "size_height")
                        val _result: Product?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: Int = _cursor.getInt(_cursorIndexOfId)
                            val _tmpCode: String?
                            if (_cursor.isNull(_cursorIndexOfCode)) {
                                _tmpCode = null
                            } else {
                                _tmpCode = _cursor.getString(_cursorIndexOfCode)
                            }
                            val _tmpFamily: String?
                            _tmpFamily = if (_cursor.isNull(_cursorIndexOfFamily)) null else _cursor.getString(_cursorIndexOfFamily)
                            val _tmpFamily_1: Product.Family? = offerConverters.parseFamily(_tmpFamily)
                            val _tmpName: String?
                            if (_cursor.isNull(_cursorIndexOfName)) {
                                _tmpName = null
                            } else {
                                _tmpName = _cursor.getString(_cursorIndexOfName)
                            }
                            val _tmpCredits: Int = _cursor.getInt(_cursorIndexOfCredits)
                            val _tmpSubscriptionCredits: Int = _cursor.getInt(_cursorIndexOfSubscriptionCredits)
                            val _tmpUpdatedAt: Long = _cursor.getLong(_cursorIndexOfUpdatedAt)
                            val _tmpPublishedAt: Long = _cursor.getLong(_cursorIndexOfPublishedAt)
                            val _tmpCumulativeOptions: Boolean
                            val _tmp: Int = _cursor.getInt(_cursorIndexOfCumulativeOptions)
                            _tmpCumulativeOptions = _tmp != 0
                            val _tmpSides: List<Product.Side>
                            val _tmp_1: String?
                            _tmp_1 = if (_cursor.isNull(_cursorIndexOfSides)) null else _cursor.getString(_cursorIndexOfSides)
                            // The anonymous TypeToken subclass carries the full List<Product.Side>
                            // type to Gson, which would otherwise not know the element type.
                            _tmpSides = converters.gson.fromJson<List<Product.Side>>(_tmp_1, object : TypeToken<List<Product.Side>>() {
                            }.type)
                            val _tmpPage: Product.Page
                            val _tmp_2: String?
                            _tmp_2 = if (_cursor.isNull(_cursorIndexOfPage)) null else _cursor.getString(_cursorIndexOfPage)
                            _tmpPage = converters.gson.fromJson<Product.Page>(_tmp_2, object : TypeToken<Product.Page>() {
                            }.type)
                            val _tmpOptions: List<Option>
                            val _tmp_3: String?
                            _tmp_3 = if (_cursor.isNull(_cursorIndexOfOptions)) null else _cursor.getString(_cursorIndexOfOptions)
                            _tmpOptions = converters.gson.fromJson<List<Option>>(_tmp_3, object : TypeToken<List<Option>>() {
                            }.type)
                            val _tmpThemes: List<GazetteTheme>
                            val _tmp_4: String?
                            _tmp_4 = if (_cursor.isNull(_cursorIndexOfThemes)) null else _cursor.getString(_cursorIndexOfThemes)
                            _tmpThemes = converters.gson.fromJson<List<GazetteTheme>>(_tmp_4, object : TypeToken<List<GazetteTheme>>() {
                            }.type)
                            val _tmpSize: Size?
                            if (_cursor.isNull(_cursorIndexOfSizeWidth) && _cursor.isNull(_cursorIndexOfSizeHeight)) {
                                _tmpSize = null
                            } else {
                                _tmpSize = Size(_cursor.getDouble(_cursorIndexOfSizeWidth), _cursor.getDouble(_cursorIndexOfSizeHeight))
                            }
                            // The !! on code, name and size throw NullPointerException when that
                            // column was null, so such a row fails the call instead of yielding
                            // null.
                            _result = Product(_tmpId, _tmpCode!!, _tmpFamily_1, _tmpName!!, _tmpCredits, _tmpSubscriptionCredits, _tmpUpdatedAt, _tmpPublishedAt, _tmpCumulativeOptions, _tmpSides, _tmpSize!!, _tmpPage, _tmpOptions, _tmpThemes)
                        } else {
                            _result = null
                        }
                        return _result
                    } finally {
                        _cursor.close()
                        _statement.release()
                    }
                }
            })
    }

    override suspend fun syncProducts(products: List<Product>) {
        // withTransaction makes everything the default syncProducts does commit together, or roll
        // back together if it throws.
        database.withTransaction { super.syncProducts(products) }
    }

    override suspend fun saveProducts(vararg products: Product): List<Long> {
        // The true flag runs the insert callable inside a transaction; the returned list is what
        // that callable produces.
        return CoroutinesRoom.execute(database, true, InsertProductsCallable(this, products))
    }

    override suspend fun deleteAllProducts() {
        CoroutinesRoom.execute(database, true, DeleteAllProductsCallable(this))
    }

    class ProductDeleteAllQuery(database: RoomDatabase) : SharedSQLiteStatement(database) {
        /**
         * Called by SharedSQLiteStatement to compile the statement; the DELETE has no WHERE
         * clause, so every Product row is removed.
         */
        protected override fun createQuery(): String {
            return "DELETE FROM Product"
        }
    }
}
