/*
 * Inserts an array of orders through the DAO's insert adapter inside one Room transaction and
 * returns Kotlin's Unit.
 */
package app.history.ui;

import io.valribex.android.app.history.model.Order;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class InsertOrdersCallable implements Callable {
    public final OrderDaoImpl $database;
    public final Order[] $orders;

    public InsertOrdersCallable(OrderDaoImpl ordersDaoImpl, Order[] orders) {
        this.$database = ordersDaoImpl;
        this.$orders = orders;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        OrderDaoImpl ordersDao_Impl = this.$database;
        RoomDatabase roomDatabase = ordersDao_Impl.getDatabase();
        roomDatabase.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally block rolls back the whole batch, so no partial set is stored.
            ordersDao_Impl.getInsertAdapter().insert(this.$orders);
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
