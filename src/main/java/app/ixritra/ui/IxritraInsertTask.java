package app.ixritra.ui;

import io.valribex.android.app.ixritra.model.Ixritra;

import java.util.concurrent.Callable;

public final class IxritraInsertTask implements Callable {
    public final IxritraDaoImpl repository;

    public final Ixritra ixritra;

    public IxritraInsertTask(IxritraDaoImpl repository, Ixritra ixritra) {
        this.repository = repository;
        this.ixritra = ixritra;
    }

    @Override
    public final Object call() throws Exception {
        q4.a0_2 database = repository.database;
        // insert inside a transaction: begin, mark successful, end
        database.b();
        try {
            long result = repository.ixritraInsertionAdapter.g(this.ixritra);
            database.l();
            return result;
        } finally {
            database.i();
        }
    }
}
