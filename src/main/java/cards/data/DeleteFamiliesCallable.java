/*
 * Callable that empties CardFamily through the DAO's shared delete statement inside a transaction,
 * returning Unit to the suspending caller.
 */
package cards.data;

import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class DeleteFamiliesCallable implements Callable {
    public final CardDaoImpl dao;

    public DeleteFamiliesCallable(CardDaoImpl cardDaoImpl) {
        this.dao = cardDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        CardDaoImpl cardDaoImpl = this.dao;
        SharedSQLiteStatement sharedSqlStatement = cardDaoImpl.familyDeleteQuery;
        // Acquired outside the try, so if acquire itself fails no transaction has been opened.
        SupportSQLiteStatement acquire = sharedSqlStatement.acquire();
        RoomDatabase database = cardDaoImpl.database;
        database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ending before releasing means the statement goes back to its owner only once the
            // transaction is closed, whether the delete committed or threw and rolled back.
            database.endTransaction();
            sharedSqlStatement.release(acquire);
        }
    }
}
