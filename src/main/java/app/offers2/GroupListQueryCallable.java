package app.offers2;

import android.database.Cursor;

import io.valribex.android.app.data.model.Group;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads every Group row into a new list on each call. The cursor is opened and closed per call
 * while the statement stays open.
 */
public final class GroupListQueryCallable implements Callable<List<? extends Group>>  {

    public final GroupDaoImpl dao;
    public final q4.g0_2 statement;

    public final List<Group> call() throws Exception {
        final Cursor _cursor = s4.c_2.a(this.dao.database, this.statement, false);
        try {
            final int _cursorIndexOfId = s4.b_2.b(_cursor, "id");
            final int _cursorIndexOfName = s4.b_2.b(_cursor, "name");
            final int _cursorIndexOfContactIds = s4.b_2.b(_cursor, "contactIds");
            // The list is sized from the row count up front, so it never grows while filling.
            final ArrayList<Group> _result = new ArrayList<Group>(_cursor.getCount());
            // An empty table gives an empty list, never null.
            while (_cursor.moveToNext()) {
                final Group _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                // A NULL name stays null in the Group instead of becoming an empty string.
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
                // A NULL contactIds column is handed to parseIntList as null.
                _tmpContactIds = this.dao.converters.parseIntList(_tmp);
                _item = new Group(_tmpId, _tmpName, _tmpContactIds);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here. The statement must outlive this call.
            _cursor.close();
        }
    }

    // The query is reused on every emission, so it is released only when this callable is collected
    public final void finalize() {
        statement.g();
    }

    public GroupListQueryCallable(GroupDaoImpl dao, q4.g0_2 statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
