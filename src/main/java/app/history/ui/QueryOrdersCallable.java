/*
 * Runs a prepared Room query and maps each cursor row into an Order. Stored text is turned into
 * products, option lists and recipients through the DAO's converters. Three nullable columns are
 * folded into an optional Image. The statement is released only when the object is finalized, so
 * call can run the same statement more than once while the object is alive.
 */
package app.history.ui;

import android.database.Cursor;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.history.model.Order;
import io.valribex.android.app.home.Converters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


public final class QueryOrdersCallable implements Callable<List<? extends Order>> {
    public final OrderDaoImpl ordersDao;
    public final RoomSQLiteQuery $_statement;

    public QueryOrdersCallable(OrderDaoImpl ordersDao_Impl, RoomSQLiteQuery statement) {
        this.ordersDao = ordersDao_Impl;
        this.$_statement = statement;
    }

    @Override // java.lang.Object
    public final void finalize() {
        this.$_statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final List<? extends Order> call() throws Exception {
        OrderDaoImpl ordersDao = this.ordersDao;
        RoomDatabase database = ordersDao.getDatabase();
        Converters converters = ordersDao.getConverters();
        // The query runs on the DAO's database with a false flag and no cancellation signal.
        Cursor cursor = DBUtil.query(database, this.$_statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if the result set lacks a column, so every row can
            // be read by index.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int itemIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "itemId");
            int productIndex = CursorUtil.getColumnIndexOrThrow(cursor, "product");
            int optionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "options");
            int quantityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "quantity");
            int creditsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "credits");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
            int postedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "postedAt");
            int cancelationLimitAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cancelationLimitAt");
            int dispatchExpectedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "dispatchExpectedAt");
            int resendRequestAvailableAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resendRequestAvailableAt");
            int reuseLimitAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reuseLimitAt");
            int orderCoverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderCoverUrl");
            int recipientsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipients");
            int previewUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "previewUrl");
            int standardUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "standardUrl");
            int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            // The list is presized to the cursor's row count; an empty result returns an empty
            // list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Text columns are checked with isNull before getString and passed as null when
                // empty. The Image is built only if previewUrl, standardUrl or updatedAt holds a
                // value. For example, all three null gives a null image, and only previewUrl set
                // gives Image(previewUrl, null, null). The numeric columns are read directly with
                // getInt and getLong.
                arrayList.add(new Order(cursor.getInt(idIndex), cursor.getInt(itemIdIndex), converters.parseProduct(cursor.isNull(productIndex) ? null : cursor.getString(productIndex)), converters.parseStringList(cursor.isNull(optionsIndex) ? null : cursor.getString(optionsIndex)), (cursor.isNull(previewUrlIndex) && cursor.isNull(standardUrlIndex) && cursor.isNull(updatedAtIndex)) ? null : new Image(cursor.isNull(previewUrlIndex) ? null : cursor.getString(previewUrlIndex), cursor.isNull(standardUrlIndex) ? null : cursor.getString(standardUrlIndex), cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex))), cursor.getInt(quantityIndex), cursor.getInt(creditsIndex), cursor.getLong(createdAtIndex), cursor.getLong(postedAtIndex), cursor.getLong(cancelationLimitAtIndex), cursor.getLong(dispatchExpectedAtIndex), cursor.getLong(resendRequestAvailableAtIndex), cursor.getLong(reuseLimitAtIndex), cursor.isNull(orderCoverUrlIndex) ? null : cursor.getString(orderCoverUrlIndex), converters.parseRecipients(cursor.isNull(recipientsIndex) ? null : cursor.getString(recipientsIndex))));
            }
            return arrayList;
        } finally {
            // The finally block closes the cursor even when a column lookup, converter or Order
            // constructor throws.
            cursor.close();
        }
    }

}
