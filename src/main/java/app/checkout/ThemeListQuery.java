/*
 * Maps every row of the held query to a CardTheme and returns the list. It opens no transaction
 * and does no layout lookup. The cursor is closed and the query released in the finally, so both
 * are freed even when a read throws.
 */
package app.checkout;

import android.database.Cursor;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.data.themes.model.CardTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;


public final class ThemeListQuery implements Callable {
  public final CardThemeDaoImpl database;
  public final RoomSQLiteQuery query;

  public ThemeListQuery(CardThemeDaoImpl schemaId, RoomSQLiteQuery query) {
    this.database = schemaId;
    this.query = query;
  }

  @Override
  public Object call() throws Exception {
    RoomSQLiteQuery statementQuery = this.query;
    RoomDatabase db = this.database.get__db();
    Cursor c = DBUtil.query(db, statementQuery, false, null);
    try {
      // Columns are looked up by name once before the loop, and getColumnIndexOrThrow throws if
      // any of the nine is absent from the result.
      int columnIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
      int columnIndex1 = CursorUtil.getColumnIndexOrThrow(c, "position");
      int columnIndex2 = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
      int columnIndex3 = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
      int columnIndex4 = CursorUtil.getColumnIndexOrThrow(c, "layoutId");
      int columnIndex5 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
      int columnIndex6 = CursorUtil.getColumnIndexOrThrow(c, "image_previewUrl");
      int columnIndex7 = CursorUtil.getColumnIndexOrThrow(c, "image_standardUrl");
      int columnIndex8 = CursorUtil.getColumnIndexOrThrow(c, "image_updatedAt");
      // The list is presized to the cursor's row count, since every row yields one CardTheme.
      List<CardTheme> result = new ArrayList<>(c.getCount());
      while (c.moveToNext()) {
        // The numeric columns are read directly with no null check.
        int col = c.getInt(columnIndex);
        int col1 = c.getInt(columnIndex1);
        long col2 = c.getLong(columnIndex2);
        long col3 = c.getLong(columnIndex3);
        int col4 = c.getInt(columnIndex4);
        int col5 = c.getInt(columnIndex5);
        Image col6;
        // The Image is built when at least one of its three columns is non-null. Otherwise the
        // theme gets a null image.
        if (!c.isNull(columnIndex6)
            || !c.isNull(columnIndex7)
            || !c.isNull(columnIndex8)) {
          // Each image part defaults to null and is read only when its column is present. For
          // example, preview and standard URLs with a NULL timestamp give Image(preview, standard,
          // null).
          String col7 = null;
          if (!c.isNull(columnIndex6)) {
            col7 = c.getString(columnIndex6);
          }
          String col8 = null;
          if (!c.isNull(columnIndex7)) {
            col8 = c.getString(columnIndex7);
          }
          Long col9 = null;
          if (!c.isNull(columnIndex8)) {
            col9 = c.getLong(columnIndex8);
          }
          col6 = new Image(col7, col8, col9);
        } else {
          col6 = null;
        }
        Image image = col6;
        // The arguments run id, position, image, createdAt, updatedAt, layoutId, categoryId, which
        // does not match the column read order.
        CardTheme varItem = new CardTheme(col, col1, image, col2, col3, col4, col5);
        result.add(varItem);
      }
      // A query with no rows returns an empty list rather than null.
      return result;
    } finally {
      c.close();
      statementQuery.release();
    }
  }

}
