package app.checkout;

import android.database.Cursor;

import q4.a0_2;
import q4.g0_2;
import s4.c_2;

import java.util.concurrent.Callable;

public final class NullableIntQuery implements Callable {
  public final CardThemeDaoImpl database;
  public final g0_2 query;

  public NullableIntQuery(CardThemeDaoImpl schemaId, g0_2 query) {
    this.database = schemaId;
    this.query = query;
  }

  @Override
  public Object call() throws Exception {
    g0_2 statementQuery = this.query;
    a0_2 db = this.database.database;
    Cursor c = c_2.a(db, statementQuery, false);
    try {
      // Only the first row is read. An empty result and a NULL first column both return null, so
      // callers cannot tell them apart.
      return !c.moveToFirst() || c.isNull(0) ? null : c.getInt(0);
    } finally {
      // The cursor is closed and the query released on every path, including when reading throws.
      c.close();
      statementQuery.g();
    }
  }
}
