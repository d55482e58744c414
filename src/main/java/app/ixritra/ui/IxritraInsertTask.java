package app.ixritra.ui;

import io.valribex.android.app.ixritra.model.Ixritra;

import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

public final class IxritraInsertTask implements Callable {
    public final IxritraDaoImpl repository;

    public final Ixritra ixritra;

    public IxritraInsertTask(IxritraDaoImpl repository, Ixritra ixritra) {
        this.repository = repository;
        this.ixritra = ixritra;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = repository.database;
        // insert inside a transaction: begin, mark successful, end
        database.beginTransaction();
        try {
            long result = repository.ixritraInsertionAdapter.g(this.ixritra);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
