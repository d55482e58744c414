/*
 * Inserts one Ixritra through the repository's insertion adapter inside a database transaction and
 * returns the new row id from call().
 */
package app.ixritra.ui;

import io.valribex.android.app.ixritra.model.Ixritra;

import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

public final class IxritraInsertTask implements Callable<Long> {
    public final IxritraDaoImpl repository;

    public final Ixritra ixritra;

    public IxritraInsertTask(IxritraDaoImpl repository, Ixritra ixritra) {
        this.repository = repository;
        this.ixritra = ixritra;
    }

    @Override
    public final Long call() throws Exception {
        RoomDatabase database = repository.getDatabase_();
        // insert inside a transaction: begin, mark successful, end
        database.beginTransaction();
        try {
            long result = repository.get__insertionAdapterOfIxritra().insertAndReturnId(this.ixritra);
            database.setTransactionSuccessful();
            return result;
        } finally {
            // endTransaction runs even when the insert throws; because setTransactionSuccessful
            // was then never reached, the transaction is rolled back rather than committed.
            database.endTransaction();
        }
    }
}
