/*
 * Turns the first row of a prepared single-group query into a Group, or null when there is none.
 * observeGroup passes it to a Room Flow that runs it again after each change to the group table,
 * so a deleted group shows up as a null emission.
 */
package app.offers2;

import android.database.Cursor;

import io.valribex.android.app.data.model.Group;

import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class GroupQueryCallable implements Callable<Group> {

    public final GroupDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public final Group call() throws Exception {
        Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfContactIds = CursorUtil.getColumnIndexOrThrow(_cursor, "contactIds");
            // Only the first row is read; the query's LIMIT 1 means there is at most one.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final List<Integer> _tmpContactIds;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfContactIds)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfContactIds);
                }
                // A NULL contactIds column reaches parseIntList as null, and whatever it returns
                // is kept on the Group.
                _tmpContactIds = this.dao.converters.parseIntList(_tmp);
                return new Group(_tmpId, _tmpName, _tmpContactIds);
            }
            return null;
        } finally {
            // The cursor is closed on every path, but the query stays bound for the next emission.
            _cursor.close();
        }
    }

    // The query is reused on every emission, so it is released only when this callable is collected
    public final void finalize() {
        statement.release();
    }

    public GroupQueryCallable(GroupDaoImpl dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
