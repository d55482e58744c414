/*
 * Deletes the given groups by id in one transaction, so either all are removed or, if any delete
 * throws, none are.
 */
package app.offers2;

import io.valribex.android.app.data.model.Group;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class DeleteGroupsCallable implements Callable<Unit> {

    public final GroupDaoImpl dao;
    public final Group[] groups;

    public final Unit call() throws Exception {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            // Each group's id fills the statement's single placeholder; ids with no row affect
            // nothing, and the count of removed rows is discarded.
            this.dao.deleteAdapter.handleMultiple(this.groups);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }

    public DeleteGroupsCallable(GroupDaoImpl dao, Group[] groups) {
        super();
        this.dao = dao;
        this.groups = groups;
    }
}
