/*
 * Supplies a reusable Room statement that removes every row of the group table with one
 * unconditional DELETE and no parameters.
 */
package app.offers2;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllGroupsStatement extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM `group`";
    }

    public DeleteAllGroupsStatement(RoomDatabase database) {
        super(database);
    }
}
