/*
 * Callable that empties CardCategory by running the DAO's shared delete statement inside a
 * transaction, returning Unit to the suspending caller.
 */
package cards.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteCategoriesCallable implements Callable {
    public final CardDaoImpl dao;

    public DeleteCategoriesCallable(CardDaoImpl cardDaoImpl) {
        this.dao = cardDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        CardDaoImpl cardDaoImpl = this.dao;
        SharedSQLiteStatement sharedSqlStatement = cardDaoImpl.categoryDeleteQuery;
        // The shared statement is acquired before the transaction begins and handed back only
        // after it ends.
        SupportSQLiteStatement acquire = sharedSqlStatement.acquire();
        RoomDatabase database = cardDaoImpl.database;
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Both steps sit in finally, so on a throw the statement is still released, and since
            // setTransactionSuccessful was skipped the delete is rolled back.
            database.endTransaction();
            sharedSqlStatement.release(acquire);
        }
    }
}
