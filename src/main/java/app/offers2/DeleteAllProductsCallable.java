/*
 * Runs the product DAO's shared delete-all statement inside a transaction and returns Unit once it
 * commits.
 */
package app.offers2;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteAllProductsCallable implements Callable<Unit> {

    public final ProductDaoImpl dao;

    public final Unit call() throws Exception {
        SupportSQLiteStatement stmt = this.dao.getDeleteAllQuery().acquire();
        RoomDatabase db = this.dao.getDatabase();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction runs first and then the statement goes back to the DAO's pool; both
            // happen even if the delete throws, and without setTransactionSuccessful the delete is
            // rolled back.
            db.endTransaction();
            this.dao.getDeleteAllQuery().release(stmt);
        }
    }

    public DeleteAllProductsCallable(ProductDaoImpl dao) {
        super();
        this.dao = dao;
    }

}
