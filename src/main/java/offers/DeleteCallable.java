/*
 * Deletes all offers through the DAO's shared delete statement inside one transaction and returns
 * Unit.
 */
package offers;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


public final class DeleteCallable implements Callable {
    public final OfferDaoImpl database;

    @Override
    public final Object call() throws Exception {
        OfferDaoImpl offerDaoImpl = this.database;
        SharedSQLiteStatement deleteAdapter = offerDaoImpl.get__deleteAllOffersQueryAdapter();
        // The statement is borrowed from the adapter and must be released in finally, so the
        // adapter can hand it out again.
        SupportSQLiteStatement statement = deleteAdapter.acquire();
        RoomDatabase database = offerDaoImpl.get__db();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // If the delete throws, this step is skipped and endTransaction rolls the delete back.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            deleteAdapter.release(statement);
        }
    }

    public DeleteCallable(OfferDaoImpl offerDaoImpl) {
        this.database = offerDaoImpl;
    }
}
