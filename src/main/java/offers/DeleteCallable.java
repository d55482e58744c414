package offers;

import java.util.concurrent.Callable;

import kotlin.Unit;

import persistence.DatabaseConnection;
import persistence.SharedStatement;
import v4.CompiledStatement;

public final class DeleteCallable implements Callable {
    public final OfferDaoImpl database;

    @Override
    public final Object call() throws Exception {
        OfferDaoImpl offerDaoImpl = this.database;
        SharedStatement deleteAdapter = offerDaoImpl.deleteAdapter;
        // Acquired before the transaction begins and released in finally after it ends, so the
        // statement goes back to the adapter even when the delete throws.
        CompiledStatement statement = deleteAdapter.acquire();
        DatabaseConnection database = offerDaoImpl.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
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
