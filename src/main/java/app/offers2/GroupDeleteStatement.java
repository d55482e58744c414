/*
 * Deletes a group row by primary key. bind copies the entity's id into the single placeholder, so
 * the entity's other fields play no part, and Room runs the statement once per entity when given
 * several.
 */
package app.offers2;

import io.valribex.android.app.data.model.Group;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GroupDeleteStatement extends EntityDeletionOrUpdateAdapter {

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        statement.bindLong(1, ((Group) entity).getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `Group` WHERE `id` = ?";
    }

    public GroupDeleteStatement(RoomDatabase database) {
        super(database);
    }
}
