/*
 * Inserts a list of groups through the DAO's INSERT OR REPLACE adapter in one transaction and
 * returns one row id per group, in list order; saveGroups and replaceGroups both use it.
 */
package app.offers2;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class InsertGroupsCallable implements Callable<List<Long>> {

    public final GroupDaoImpl dao;
    public final List groups;

    public final List<Long> call() throws Exception {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();
        try {
            // If any insert throws, the transaction is never marked successful, so endTransaction
            // rolls back the rows already written.
            List<Long> ids = this.dao.insertAdapter.insertAndReturnIdsList(this.groups);
            database.setTransactionSuccessful();
            return ids;
        } finally {
            database.endTransaction();
        }
    }

    public InsertGroupsCallable(GroupDaoImpl dao, List groups) {
        super();
        this.dao = dao;
        this.groups = groups;
    }
}
