/*
 * Inserts a list of layouts through the layout DAO's insertion adapter in one transaction and
 * returns Unit, so no row ids reach the caller.
 */
package app.offers2;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class InsertLayoutsCallable implements Callable<Unit> {

    public final LayoutDaoImpl dao;
    public final List layouts;

    public final Unit call() throws Exception {
        final RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            // If this throws, the transaction stays unmarked and endTransaction rolls back any
            // rows written.
            dao.insertAdapter.insert(layouts);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }

    public InsertLayoutsCallable(LayoutDaoImpl dao, List layouts) {
        super();
        this.dao = dao;
        this.layouts = layouts;
    }
}
