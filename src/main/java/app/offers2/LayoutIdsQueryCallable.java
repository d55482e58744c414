package app.offers2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Reads the id column of every matching layout. Both cursor and statement are dealt with in the
 * finally, so each instance serves one call.
 */
public final class LayoutIdsQueryCallable implements Callable<List<Integer>> {
    public final LayoutDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public final List<Integer> call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            final List<Integer> ids = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
            return ids;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    public LayoutIdsQueryCallable(LayoutDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }
}
