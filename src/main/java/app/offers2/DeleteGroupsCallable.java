package app.offers2;

import io.valribex.android.app.data.model.Group;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Deletes all given groups under one b()/i() pair. l() is skipped if any delete throws.
 */
public final class DeleteGroupsCallable implements Callable<Unit> {

    public final GroupDaoImpl dao;
    public final Group[] groups;

    public final Unit call() throws Exception {
        q4.a0_2 database = this.dao.database;
        database.b();
        try {
            // A group whose id matches no row deletes nothing, and the rest still proceed.
            this.dao.deleteAdapter.e(this.groups);
            database.l();
            return Unit.INSTANCE;
        } finally {
            database.i();
        }
    }

    public DeleteGroupsCallable(GroupDaoImpl dao, Group[] groups) {
        super();
        this.dao = dao;
        this.groups = groups;
    }
}
