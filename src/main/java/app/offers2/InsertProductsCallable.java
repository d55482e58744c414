/*
 * Inserts an array of products through the product DAO's insertion adapter inside one transaction
 * and returns the row ids, one per product in array order.
 */
package app.offers2;

import io.valribex.android.app.onepunch.models.Product;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class InsertProductsCallable implements Callable<List<Long>> {

    public final ProductDaoImpl dao;
    public final Product[] products;

    public final List<Long> call() throws Exception {
        RoomDatabase db = this.dao.getDatabase();
        db.beginTransaction();
        try {
            // A throw from any insert skips setTransactionSuccessful, so endTransaction discards
            // every row written so far and the exception reaches the caller.
            List<Long> ids = this.dao.getInsertAdapter().insertAndReturnIdsList(this.products);
            db.setTransactionSuccessful();
            return ids;
        } finally {
            db.endTransaction();
        }
    }

    public InsertProductsCallable(ProductDaoImpl dao, Product[] products) {
        super();
        this.dao = dao;
        this.products = products;
    }
}
