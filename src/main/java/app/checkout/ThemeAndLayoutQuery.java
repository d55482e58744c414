/*
 * Reads the held query inside a transaction and turns only the first row into a
 * CardThemeAndLayout, returning null when there are no rows. Layout ids are first collected from
 * every row into a LongSparseArray, which the DAO's loadLayouts receives before that row is read.
 * The cursor and the query are both released in call's finally.
 */
package app.checkout;

import android.database.Cursor;

import io.valribex.android.app.creation.model.CardThemeAndLayout;
import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.data.themes.model.CardTheme;
import io.valribex.android.app.data.themes.model.CardThemeLayout;

import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThemeAndLayoutQuery implements Callable {
  public final CardThemeDaoImpl database;
  public final RoomSQLiteQuery query;

  public ThemeAndLayoutQuery(CardThemeDaoImpl schemaId, RoomSQLiteQuery query) {
    this.database = schemaId;
    this.query = query;
  }

  @Override
  public Object call() throws Exception {
    RoomSQLiteQuery statementQuery = this.query;
    RoomDatabase db = this.database.get__db();
    db.beginTransaction();
    try {
      Cursor c = DBUtil.query(db, statementQuery, true, null);
      try {
        int columnIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
        int columnIndex1 = CursorUtil.getColumnIndexOrThrow(c, "position");
        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(c, "layoutId");
        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(c, "image_previewUrl");
        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(c, "image_standardUrl");
        int columnIndex8 = CursorUtil.getColumnIndexOrThrow(c, "image_updatedAt");
        final CardThemeAndLayout result;
        // Preload layout IDs
        LongSparseArray<CardThemeLayout> layoutsMap = new LongSparseArray<>();
        // The ids of all rows are preloaded into the map, even though only the first row becomes
        // the result.
        while (c.moveToNext()) {
          long layoutId = c.getLong(columnIndex4);
          layoutsMap.put(layoutId, null);
        }
        c.moveToPosition(-1);
        this.database.loadLayouts(layoutsMap);
        // With an empty result, moveToFirst fails and null is returned, yet the transaction is
        // still marked successful and commits.
        if (c.moveToFirst()) {
          CardTheme thisCardTheme = null;

            // skip is true only when all nine columns are NULL; in that case thisCardTheme stays
            // null and the pair holds no theme.
            final boolean skip = c.isNull(columnIndex) && c.isNull(columnIndex1)
                    && c.isNull(columnIndex2) && c.isNull(columnIndex3)
                    && c.isNull(columnIndex4)
                    && c.isNull(columnIndex5) && c.isNull(columnIndex6)
                    && c.isNull(columnIndex7) && c.isNull(columnIndex8);
            if (!skip) {
              // The Image inside follows the same rule as the list query: null only when all three
              // image columns are NULL, otherwise each missing part is null. For example, only
              // image_updatedAt set gives Image(null, null, thatLong).
              thisCardTheme = new CardTheme(
                      c.getInt(columnIndex), c.getInt(columnIndex1), (!c.isNull(columnIndex6)
                      || !c.isNull(columnIndex7) || !c.isNull(columnIndex8) ? new Image((!c
                      .isNull(columnIndex6) ? c.getString(columnIndex6) : null), (!c
                      .isNull(columnIndex7) ? c.getString(columnIndex7) : null), (!c
                      .isNull(columnIndex8) ? c.getLong(columnIndex8) : null))
                      : null), c.getLong(columnIndex2), c
                      .getLong(columnIndex3), c.getInt(columnIndex4), c
                      .getInt(columnIndex5));
            }
          // The layout lookup does not depend on skip, so a pair can hold a layout with a null
          // theme.
          CardThemeLayout theme = layoutsMap.get(c.getLong(columnIndex4), null);
          result = new CardThemeAndLayout(thisCardTheme, theme);
        } else {
          result = null;
        }
        db.setTransactionSuccessful();
        return result;
      } finally {
        c.close();
        // The query is released after the cursor is closed, whether the read succeeded or threw.
        statementQuery.release();
      }
    } finally {
      db.endTransaction();
    }
  }

}
