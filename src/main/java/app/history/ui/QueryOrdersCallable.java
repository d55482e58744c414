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


public final class QueryOrdersCallable implements Callable<List<? extends Order>> {
    public final OrderDaoImpl ordersDao;
    public final RoomSQLiteQuery $_statement;

    public QueryOrdersCallable(OrderDaoImpl ordersDao_Impl, RoomSQLiteQuery statement) {
        this.ordersDao = ordersDao_Impl;
        this.$_statement = statement;
    }

    /**
     * The statement is released only when this object is collected, so every call() reuses the
     * same statement.
     */
    @Override // java.lang.Object
    public final void finalize() {
        this.$_statement.release();
    }

    @Override // java.util.concurrent.Callable
    public final List<? extends Order> call() throws Exception {
        OrderDaoImpl ordersDao = this.ordersDao;
        RoomDatabase database = ordersDao.__db;
        Converters converters = ordersDao.__converters;
        Cursor cursor = c_2.a(database, this.$_statement, false);
        try {
            // Each column index is fetched once by name before the loop, not once per row.
            int idIndex = b_2.b(cursor, "id");
            int itemIdIndex = b_2.b(cursor, "itemId");
            int productIndex = b_2.b(cursor, "product");
            int optionsIndex = b_2.b(cursor, "options");
            int quantityIndex = b_2.b(cursor, "quantity");
            int creditsIndex = b_2.b(cursor, "credits");
            int createdAtIndex = b_2.b(cursor, "createdAt");
            int postedAtIndex = b_2.b(cursor, "postedAt");
            int cancelationLimitAtIndex = b_2.b(cursor, "cancelationLimitAt");
            int dispatchExpectedAtIndex = b_2.b(cursor, "dispatchExpectedAt");
            int resendRequestAvailableAtIndex = b_2.b(cursor, "resendRequestAvailableAt");
            int reuseLimitAtIndex = b_2.b(cursor, "reuseLimitAt");
            int orderCoverUrlIndex = b_2.b(cursor, "orderCoverUrl");
            int recipientsIndex = b_2.b(cursor, "recipients");
            int previewUrlIndex = b_2.b(cursor, "previewUrl");
            int standardUrlIndex = b_2.b(cursor, "standardUrl");
            int updatedAtIndex = b_2.b(cursor, "updatedAt");
            // The capacity is the row count, so adding one Order per row never grows the list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // The image is null only when previewUrl, standardUrl and updatedAt are all null.
                // If only standardUrl is set, the row still yields an Image with null preview and
                // null updatedAt.
                arrayList.add(new Order(cursor.getInt(idIndex), cursor.getInt(itemIdIndex), converters.toProduct(cursor.isNull(productIndex) ? null : cursor.getString(productIndex)), converters.toOptions(cursor.isNull(optionsIndex) ? null : cursor.getString(optionsIndex)), (cursor.isNull(previewUrlIndex) && cursor.isNull(standardUrlIndex) && cursor.isNull(updatedAtIndex)) ? null : new Image(cursor.isNull(previewUrlIndex) ? null : cursor.getString(previewUrlIndex), cursor.isNull(standardUrlIndex) ? null : cursor.getString(standardUrlIndex), cursor.isNull(updatedAtIndex) ? null : Long.valueOf(cursor.getLong(updatedAtIndex))), cursor.getInt(quantityIndex), cursor.getInt(creditsIndex), cursor.getLong(createdAtIndex), cursor.getLong(postedAtIndex), cursor.getLong(cancelationLimitAtIndex), cursor.getLong(dispatchExpectedAtIndex), cursor.getLong(resendRequestAvailableAtIndex), cursor.getLong(reuseLimitAtIndex), cursor.isNull(orderCoverUrlIndex) ? null : cursor.getString(orderCoverUrlIndex), converters.toRecipients(cursor.isNull(recipientsIndex) ? null : cursor.getString(recipientsIndex))));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when a converter throws midway through the rows.
            cursor.close();
        }
    }

}
