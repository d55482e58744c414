/*
 * Reads every row of a prepared group query into a list of Group objects;
 * GroupDaoImpl.observeGroups hands it to a Room Flow, which calls it again after each change to
 * the group table.
 */
package app.offers2;

import android.database.Cursor;

import io.valribex.android.app.data.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class GroupListQueryCallable implements Callable<List<? extends Group>>  {

    public final GroupDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public final List<Group> call() throws Exception {
        // No transaction and no cancellation signal are used; the cursor is closed in finally even
        // when a column lookup or a conversion throws.
        final Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            // Columns are located by name, so their order in SELECT * does not matter, but a
            // missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfContactIds = CursorUtil.getColumnIndexOrThrow(_cursor, "contactIds");
            // Sized from the row count; an empty table yields an empty list, never null.
            final ArrayList<Group> _result = new ArrayList<Group>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Group _item;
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
                // For a row (3, NULL, NULL) this builds Group(3, null, parseIntList(null)).
                _tmpContactIds = this.dao.converters.parseIntList(_tmp);
                _item = new Group(_tmpId, _tmpName, _tmpContactIds);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    // The query is reused on every emission, so it is released only when this callable is collected
    public final void finalize() {
        statement.release();
    }

    public GroupListQueryCallable(GroupDaoImpl dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
