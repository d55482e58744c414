package app.offers2;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts the whole list between one b() and one i(). l() is reached only when no row threw.
 */
public final class InsertGroupsCallable implements Callable<Unit> {

    public final GroupDaoImpl dao;
    public final List groups;

    public final Unit call() throws Exception {
        q4.a0_2 database = this.dao.database;
        database.b();
        try {
            // Rows are bound by the DAO's insert adapter, so OR REPLACE applies to each row.
            this.dao.insertAdapter.e(this.groups);
            database.l();
            return Unit.INSTANCE;
        } finally {
            database.i();
        }
    }

    public InsertGroupsCallable(GroupDaoImpl dao, List groups) {
        super();
        this.dao = dao;
        this.groups = groups;
    }
}
