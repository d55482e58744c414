/*
 * Maps Order objects to rows of the order table and back for Room. Writes go through three
 * adapters: insertAdapter binds seventeen columns, turning product, options and recipients into
 * JSON with the shared Converters and spreading the cover Image over three columns; deleteAdapter
 * matches by id; clearAdapter empties the table. Suspending methods hand their work to
 * CoroutinesRoom.execute, while getAllOrders returns LiveData that reruns its query whenever the
 * order table changes. Reading reverses the mapping: JSON columns are parsed back through
 * Converters, and the cover is rebuilt only when at least one of its columns is non-null.
 */
package app.history.ui

import android.database.Cursor
import android.os.CancellationSignal
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.Converters
import java.util.concurrent.Callable
import androidx.room.withTransaction
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

class OrderDaoImpl(
    val database: RoomDatabase,
) : OrderDao {
    /**
     * One instance serves both directions: its gson writes the JSON columns and its parse methods
     * read them back, so both sides share one configuration.
     */
    val converters = Converters()
    /**
     * OR ABORT means a constraint violation, for example a duplicate key, aborts the statement
     * instead of replacing the existing row.
     */
    val insertAdapter = object : EntityInsertionAdapter<Any?>(database) {
        override fun createQuery(): String {
            // The column order here fixes the placeholder indexes used in bind: id is 1,
            // recipients is 14 and the three cover fields are 15 to 17.
            return "INSERT OR ABORT INTO `Order` (`id`,`itemId`,`product`,`options`,`quantity`," +
                "`credits`,`createdAt`,`postedAt`,`cancelationLimitAt`,`dispatchExpectedAt`," +
                "`resendRequestAvailableAt`,`reuseLimitAt`,`orderCoverUrl`,`recipients`," +
                "`previewUrl`,`standardUrl`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Room calls this once per entity; every index must match the position of its column in
        // createQuery.
        override fun bind(statement: SupportSQLiteStatement, o: Any?) {
            // The adapter is typed Any?, so any element that is not an Order fails here.
            val entity = o as Order
            statement.bindLong(1, entity.id.toLong())
            statement.bindLong(2, entity.itemId.toLong())
            run {
                // product is stored as JSON text, and getOrderById turns it back with
                // converters.parseProduct.
                val _tmp = converters.gson.toJson(entity.product)
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmp)
                }
            }
            run {
                // options are also stored as JSON text and are read back by parseStringList.
                val _tmp_1 = converters.gson.toJson(entity.options)
                if (_tmp_1 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmp_1)
                }
            }
            // Quantity and credits are Ints widened to Long, because SQLite binds integers as
            // 64-bit values.
            statement.bindLong(5, entity.quantity.toLong())
            statement.bindLong(6, entity.credits.toLong())
            // The six timestamp fields are already Long and bind directly into columns 7 to 12.
            statement.bindLong(7, entity.createdAt)
            statement.bindLong(8, entity.postedAt)
            statement.bindLong(9, entity.cancelationLimitAt)
            statement.bindLong(10, entity.dispatchExpectedAt)
            statement.bindLong(11, entity.resendRequestAvailableAt)
            statement.bindLong(12, entity.reuseLimitAt)
            val _tmp_7: String? = entity.orderCoverUrl
            if (_tmp_7 == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, _tmp_7)
            }
            run {
                // recipients are stored as JSON too and come back through parseRecipients.
                val _tmp_8 = converters.gson.toJson(entity.recipients)
                if (_tmp_8 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, _tmp_8)
                }
            }
            // The cover Image is spread over three nullable columns; a null cover writes NULL to
            // all three, which the reader maps back to a null cover.
            val _tmp_9 = entity.cover
            if (_tmp_9 != null) {
                val _tmp_10: String? = _tmp_9.previewUrl
                if (_tmp_10 == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, _tmp_10)
                }
                val _tmp_11: String? = _tmp_9.standardUrl
                if (_tmp_11 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, _tmp_11)
                }
                val _tmp_12: Long? = _tmp_9.updatedAt
                if (_tmp_12 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, _tmp_12)
                }
            } else {
                statement.bindNull(15)
                statement.bindNull(16)
                statement.bindNull(17)
            }
        }
    }

    val deleteAdapter = OrderDeleteAdapter(database)

    /**
     * Its single compiled DELETE is acquired and released around each clearOrders call.
     */
    val clearAdapter = OrderClearAdapter(database)

    // The database helpers take the continuation explicitly, so it is handed through here.
    override suspend fun insertOrders(orders: Array<Order>) {
        // The true flag makes Room run the work as a transaction; the work itself is
        // InsertOrdersCallable, which receives this DAO and the array.
        CoroutinesRoom.execute(database, true, InsertOrdersCallable(this, orders))
    }

    /**
     * Deletes all given orders in one explicit transaction, so if any statement throws, none of
     * the deletions is kept.
     */
    override suspend fun deleteOrders(orders: Array<Order>): Unit = CoroutinesRoom.execute(database, true, Callable<Unit> {
            database.beginTransaction()
            try {
                // handleMultiple runs the DELETE once per order; an id with no row matches nothing
                // and raises no error.
                deleteAdapter.handleMultiple(orders)
                database.setTransactionSuccessful()
            } finally {
                // endTransaction in finally rolls back unless setTransactionSuccessful was
                // reached.
                database.endTransaction()
            }
            Unit
        })

    override suspend fun clearOrders(): Unit = CoroutinesRoom.execute(database, true, Callable<Unit> {
            // The statement is acquired before the transaction and released in finally, so the
            // shared statement is returned even when the delete throws.
            val _stmt = clearAdapter.acquire()
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
                clearAdapter.release(_stmt)
            }
            Unit
        })

    override fun getAllOrders(): LiveData<List<Order>> {
        val _sql: String = "SELECT * FROM `order`"
        // The query has no parameters, so the statement is acquired with zero arguments.
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // Watching "order" makes the LiveData requery after any insert, delete or clear on that
        // table; false means the query runs outside a transaction, and QueryOrdersCallable maps
        // the rows.
        return database.invalidationTracker.createLiveData(arrayOf("order"), false, QueryOrdersCallable(this,
            _statement))
    }

    override suspend fun getOrderById(orderId: Int): Order? {
        // The lowercase `order` and the `Order` in the insert and delete SQL name the same table,
        // since SQLite identifiers are case-insensitive.
        val _sql: String = "SELECT * FROM `order` where id = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        // Binding is 1-based, so the single ? takes index 1.
        _statement.bindLong(_argIndex, orderId.toLong())
        // The signal lets Room cancel the running query if the calling coroutine is cancelled.
        val cancellationSignal: CancellationSignal = CancellationSignal()
        // false: a single read is not wrapped in a transaction.
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable<Order?> {
                val _cursor: Cursor = query(database, _statement, false, null)
                try {
                    // Indexes are looked up by name, so a missing column throws here instead of
                    // reading the wrong field.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfItemId: Int = getColumnIndexOrThrow(_cursor, "itemId")
                    val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
                    val _cursorIndexOfOptions: Int = getColumnIndexOrThrow(_cursor, "options")
                    val _cursorIndexOfQuantity: Int = getColumnIndexOrThrow(_cursor, "quantity")
                    val _cursorIndexOfCredits: Int = getColumnIndexOrThrow(_cursor, "credits")
                    val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
                    val _cursorIndexOfPostedAt: Int = getColumnIndexOrThrow(_cursor, "postedAt")
                    val _cursorIndexOfCancelationLimitAt: Int = getColumnIndexOrThrow(_cursor, "cancelationLimitAt")
                    val _cursorIndexOfDispatchExpectedAt: Int = getColumnIndexOrThrow(_cursor, "dispatchExpectedAt")
                    val _cursorIndexOfResendRequestAvailableAt: Int =
                        getColumnIndexOrThrow(_cursor, "resendRequestAvailableAt")
                    val _cursorIndexOfReuseLimitAt: Int = getColumnIndexOrThrow(_cursor, "reuseLimitAt")
                    val _cursorIndexOfOrderCoverUrl: Int = getColumnIndexOrThrow(_cursor, "orderCoverUrl")
                    val _cursorIndexOfRecipients: Int = getColumnIndexOrThrow(_cursor, "recipients")
                    val _cursorIndexOfPreviewUrl: Int = getColumnIndexOrThrow(_cursor, "previewUrl")
                    val _cursorIndexOfStandardUrl: Int = getColumnIndexOrThrow(_cursor, "standardUrl")
                    val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
                    val _result: Order?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpItemId: Int
                        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId)
                        // NULL columns reach the converters as null, which then decide what an
                        // absent value becomes.
                        val _tmpProduct = converters.parseProduct(
                            if (_cursor.isNull(_cursorIndexOfProduct)) null else _cursor.getString(_cursorIndexOfProduct))
                        val _tmpOptions = converters.parseStringList(
                            if (_cursor.isNull(_cursorIndexOfOptions)) null else _cursor.getString(_cursorIndexOfOptions))
                        val _tmpQuantity: Int
                        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
                        val _tmpCredits: Int
                        _tmpCredits = _cursor.getInt(_cursorIndexOfCredits)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                        val _tmpPostedAt: Long
                        _tmpPostedAt = _cursor.getLong(_cursorIndexOfPostedAt)
                        val _tmpCancelationLimitAt: Long
                        _tmpCancelationLimitAt = _cursor.getLong(_cursorIndexOfCancelationLimitAt)
                        val _tmpDispatchExpectedAt: Long
                        _tmpDispatchExpectedAt = _cursor.getLong(_cursorIndexOfDispatchExpectedAt)
                        val _tmpResendRequestAvailableAt: Long
                        _tmpResendRequestAvailableAt =
                            _cursor.getLong(_cursorIndexOfResendRequestAvailableAt)
                        val _tmpReuseLimitAt: Long
                        _tmpReuseLimitAt = _cursor.getLong(_cursorIndexOfReuseLimitAt)
                        val _tmpOrderCoverUrl: String?
                        if (_cursor.isNull(_cursorIndexOfOrderCoverUrl)) {
                            _tmpOrderCoverUrl = null
                        } else {
                            _tmpOrderCoverUrl = _cursor.getString(_cursorIndexOfOrderCoverUrl)
                        }
                        val _tmpRecipients = converters.parseRecipients(
                            if (_cursor.isNull(_cursorIndexOfRecipients)) null else _cursor.getString(_cursorIndexOfRecipients))
                        val _tmpCover: Image?
                        if (_cursor.isNull(_cursorIndexOfPreviewUrl) &&
                                _cursor.isNull(_cursorIndexOfStandardUrl) &&
                                _cursor.isNull(_cursorIndexOfUpdatedAt)) {
                            _tmpCover = null
                        } else {
                            val _tmpPreviewUrl: String?
                            if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
                                _tmpPreviewUrl = null
                            } else {
                                _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl)
                            }
                            val _tmpStandardUrl: String?
                            if (_cursor.isNull(_cursorIndexOfStandardUrl)) {
                                _tmpStandardUrl = null
                            } else {
                                _tmpStandardUrl = _cursor.getString(_cursorIndexOfStandardUrl)
                            }
                            val _tmpUpdatedAt: Long?
                            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                                _tmpUpdatedAt = null
                            } else {
                                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                            }
                            _tmpCover = Image(_tmpPreviewUrl, _tmpStandardUrl, _tmpUpdatedAt)
                        }
                        // Arguments follow the Order constructor, which puts the cover fifth,
                        // unlike the column order.
                        _result = Order(_tmpId, _tmpItemId, _tmpProduct, _tmpOptions, _tmpCover, _tmpQuantity,
                                _tmpCredits, _tmpCreatedAt, _tmpPostedAt, _tmpCancelationLimitAt, _tmpDispatchExpectedAt,
                                _tmpResendRequestAvailableAt, _tmpReuseLimitAt, _tmpOrderCoverUrl, _tmpRecipients)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // The cursor and the pooled statement are freed in finally, even if mapping
                    // throws.
                    _cursor.close()
                    _statement.release()
                }
            })
    }

    // Runs the interface's default body inside a database transaction.
    override suspend fun replaceOrders(orders: List<Order>, replaceExisting: Boolean): Unit =
        database.withTransaction { super.replaceOrders(orders, replaceExisting) }

}
