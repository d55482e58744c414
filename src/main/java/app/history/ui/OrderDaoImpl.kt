package app.history.ui

import android.database.Cursor
import android.os.CancellationSignal
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.home.Converters
import java.util.concurrent.Callable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import q4.a0_2
import q4.d0_2
import q4.g0_2
import q4.h0_2
import q4.j_2
import q4.n_2
import s4.b_2
import s4.c_2
import v4.f_2

/**
 * Maps each Order to the 17 columns of the `Order` table. The cover image is flattened into the
 * previewUrl, standardUrl and updatedAt columns.
 */
class OrderDaoImpl(
    val database: a0_2,
) : OrderDao {
    /**
     * product, options and recipients are written as JSON text through converters.gson and read
     * back through the converters' parse functions.
     */
    val converters = Converters()
    val insertAdapter = object : n_2(database) {
        override fun b(): String {
            // INSERT OR ABORT makes an insert whose id already exists fail the statement instead
            // of replacing the row. The column order here fixes bind indexes 1 to 17.
            return "INSERT OR ABORT INTO `Order` (`id`,`itemId`,`product`,`options`,`quantity`," +
                "`credits`,`createdAt`,`postedAt`,`cancelationLimitAt`,`dispatchExpectedAt`," +
                "`resendRequestAvailableAt`,`reuseLimitAt`,`orderCoverUrl`,`recipients`," +
                "`previewUrl`,`standardUrl`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        // Each bind index must match its column's position in the insert list above. For example,
        // 13 is orderCoverUrl and 17 is updatedAt.
        override fun d(statement: f_2, o: Any?) {
            val entity = o as Order
            statement.F(1, entity.id.toLong())
            statement.F(2, entity.itemId.toLong())
            run {
                val _tmp = converters.gson.toJson(entity.product)
                if (_tmp == null) {
                    statement.e0(3)
                } else {
                    statement.q(3, _tmp)
                }
            }
            run {
                val _tmp_1 = converters.gson.toJson(entity.options)
                if (_tmp_1 == null) {
                    statement.e0(4)
                } else {
                    statement.q(4, _tmp_1)
                }
            }
            statement.F(5, entity.quantity.toLong())
            statement.F(6, entity.credits.toLong())
            // Timestamps are stored as raw Long values with no conversion, and getOrderById reads
            // them back with getLong.
            statement.F(7, entity.createdAt)
            statement.F(8, entity.postedAt)
            statement.F(9, entity.cancelationLimitAt)
            statement.F(10, entity.dispatchExpectedAt)
            statement.F(11, entity.resendRequestAvailableAt)
            statement.F(12, entity.reuseLimitAt)
            val _tmp_7: String? = entity.orderCoverUrl
            if (_tmp_7 == null) {
                statement.e0(13)
            } else {
                statement.q(13, _tmp_7)
            }
            run {
                val _tmp_8 = converters.gson.toJson(entity.recipients)
                if (_tmp_8 == null) {
                    statement.e0(14)
                } else {
                    statement.q(14, _tmp_8)
                }
            }
            // A null cover writes NULL to all three cover columns. On read, an all-NULL triple
            // turns back into a null cover.
            val _tmp_9 = entity.cover
            if (_tmp_9 != null) {
                val _tmp_10: String? = _tmp_9.previewUrl
                if (_tmp_10 == null) {
                    statement.e0(15)
                } else {
                    statement.q(15, _tmp_10)
                }
                val _tmp_11: String? = _tmp_9.standardUrl
                if (_tmp_11 == null) {
                    statement.e0(16)
                } else {
                    statement.q(16, _tmp_11)
                }
                val _tmp_12: Long? = _tmp_9.updatedAt
                if (_tmp_12 == null) {
                    statement.e0(17)
                } else {
                    statement.F(17, _tmp_12)
                }
            } else {
                statement.e0(15)
                statement.e0(16)
                statement.e0(17)
            }
        }
    }

    val deleteAdapter = OrderDeleteAdapter(database)

    val clearAdapter = OrderClearAdapter(database)

    // The database helpers take the continuation explicitly, so it is handed through here.
    override suspend fun insertOrders(orders: Array<Order>): Unit = suspendCoroutineUninterceptedOrReturn {
        j_2.b(database, InsertOrdersCallable(this, orders), it)
    }

    override suspend fun deleteOrders(orders: Array<Order>): Unit = suspendCoroutineUninterceptedOrReturn {
        j_2.b(database, Callable<Unit> {
            // i() sits in finally, so it runs even if the delete throws. l() is reached only when
            // deleteAdapter.e returns normally.
            database.b()
            try {
                deleteAdapter.e(orders)
                database.l()
            } finally {
                database.i()
            }
            Unit
        }, it)
    }

    override suspend fun clearOrders(): Unit = suspendCoroutineUninterceptedOrReturn {
        j_2.b(database, Callable<Unit> {
            // The statement is taken before the try and handed to clearAdapter.c in finally,
            // whether or not the delete succeeds.
            val _stmt = clearAdapter.a()
            database.b()
            try {
                _stmt.t()
                database.l()
            } finally {
                database.i()
                clearAdapter.c(_stmt)
            }
            Unit
        }, it)
    }

    override fun getAllOrders(): h0_2 {
        // `order` is quoted because ORDER is an SQL keyword. SQLite matches table names
        // case-insensitively, so this is the same table as `Order`.
        val _sql: String = "SELECT * FROM `order`"
        val _statement: g0_2 = g0_2.f(0, _sql)
        return database.e.b(arrayOf("order"), QueryOrdersCallable(this,
            _statement))
    }

    override suspend fun getOrderById(orderId: Int): Order? {
        val _sql: String = "SELECT * FROM `order` where id = ?"
        val _statement: g0_2 = g0_2.f(1, _sql)
        var _argIndex: Int = 1
        // Bind indexes start at 1, so the single id placeholder is index 1.
        _statement.F(_argIndex, orderId.toLong())
        val cancellationSignal: CancellationSignal = CancellationSignal()
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            j_2.c(database, false, cancellationSignal, Callable<Order?> {
                val _cursor: Cursor = c_2.a(database, _statement, false)
                try {
                    // Columns are looked up by name, so the order of SELECT * columns need not
                    // match the insert list.
                    val _cursorIndexOfId: Int = b_2.b(_cursor, "id")
                    val _cursorIndexOfItemId: Int = b_2.b(_cursor, "itemId")
                    val _cursorIndexOfProduct: Int = b_2.b(_cursor, "product")
                    val _cursorIndexOfOptions: Int = b_2.b(_cursor, "options")
                    val _cursorIndexOfQuantity: Int = b_2.b(_cursor, "quantity")
                    val _cursorIndexOfCredits: Int = b_2.b(_cursor, "credits")
                    val _cursorIndexOfCreatedAt: Int = b_2.b(_cursor, "createdAt")
                    val _cursorIndexOfPostedAt: Int = b_2.b(_cursor, "postedAt")
                    val _cursorIndexOfCancelationLimitAt: Int = b_2.b(_cursor, "cancelationLimitAt")
                    val _cursorIndexOfDispatchExpectedAt: Int = b_2.b(_cursor, "dispatchExpectedAt")
                    val _cursorIndexOfResendRequestAvailableAt: Int =
                        b_2.b(_cursor, "resendRequestAvailableAt")
                    val _cursorIndexOfReuseLimitAt: Int = b_2.b(_cursor, "reuseLimitAt")
                    val _cursorIndexOfOrderCoverUrl: Int = b_2.b(_cursor, "orderCoverUrl")
                    val _cursorIndexOfRecipients: Int = b_2.b(_cursor, "recipients")
                    val _cursorIndexOfPreviewUrl: Int = b_2.b(_cursor, "previewUrl")
                    val _cursorIndexOfStandardUrl: Int = b_2.b(_cursor, "standardUrl")
                    val _cursorIndexOfUpdatedAt: Int = b_2.b(_cursor, "updatedAt")
                    val _result: Order?
                    if (_cursor.moveToFirst()) {
                        val _tmpId: Int
                        _tmpId = _cursor.getInt(_cursorIndexOfId)
                        val _tmpItemId: Int
                        _tmpItemId = _cursor.getInt(_cursorIndexOfItemId)
                        // A NULL column passes null to the parser instead of calling getString.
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
                        // The cover is null only when all three columns are NULL. For example,
                        // previewUrl NULL, standardUrl set and updatedAt NULL still builds an
                        // Image with two null fields.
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
                        // The constructor order differs from the column order: the cover goes
                        // fifth, right after options.
                        _result = Order(_tmpId, _tmpItemId, _tmpProduct, _tmpOptions, _tmpCover, _tmpQuantity,
                                _tmpCredits, _tmpCreatedAt, _tmpPostedAt, _tmpCancelationLimitAt, _tmpDispatchExpectedAt,
                                _tmpResendRequestAvailableAt, _tmpReuseLimitAt, _tmpOrderCoverUrl, _tmpRecipients)
                    } else {
                        _result = null
                    }
                    _result
                } finally {
                    // Closing the cursor and calling g() sit in finally, so both run even when
                    // parsing a row throws.
                    _cursor.close()
                    _statement.g()
                }
            }, continuation)
        }
    }

    // Runs the interface's default body inside a database transaction.
    override suspend fun replaceOrders(orders: List<Order>, replaceExisting: Boolean): Unit =
        suspendCoroutineUninterceptedOrReturn {
            d0_2.b(database, ReplaceOrdersTransaction(this, orders, replaceExisting), it)
        }

}
