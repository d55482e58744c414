/*
 * Runs the held Room query without a transaction and returns the first column of the first row as
 * an Integer, or null.
 */
package app.checkout;

import android.database.Cursor;


import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class NullableIntQuery implements Callable {
  public final CardThemeDaoImpl database;
  public final RoomSQLiteQuery query;

  public NullableIntQuery(CardThemeDaoImpl schemaId, RoomSQLiteQuery query) {
    this.database = schemaId;
    this.query = query;
  }

  @Override
  public Object call() throws Exception {
    RoomSQLiteQuery statementQuery = this.query;
    RoomDatabase db = this.database.get__db();
    Cursor c = DBUtil.query(db, statementQuery, false, null);
    try {
      // Null covers two cases: the result has no rows, or the first row's first column is SQL
      // NULL. For example, zero rows gives null and a row holding 7 gives 7.
      return !c.moveToFirst() || c.isNull(0) ? null : c.getInt(0);
    } finally {
      c.close();
      // The query is released after the cursor is closed, inside the finally, whether the read
      // succeeded or threw.
      statementQuery.release();
    }
  }
}
