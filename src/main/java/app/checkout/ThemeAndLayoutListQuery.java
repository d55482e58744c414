/*
 * Reads theme rows from the held query inside a transaction and pairs each row with a layout,
 * returning a list of CardThemeAndLayout. One cursor is walked twice. The first pass records every
 * layoutId as a key in a LongSparseArray, and the DAO's loadLayouts is then handed that map. The
 * second pass builds each CardTheme and fetches its layout from the map by the same key. The query
 * is released in finalize, not in call.
 */
package app.checkout;

import android.database.Cursor;

import io.valribex.android.app.creation.model.CardThemeAndLayout;
import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.data.themes.model.CardTheme;
import io.valribex.android.app.data.themes.model.CardThemeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ThemeAndLayoutListQuery implements Callable {
  public final CardThemeDaoImpl database;
  public final RoomSQLiteQuery query;

  public ThemeAndLayoutListQuery(CardThemeDaoImpl schemaId, RoomSQLiteQuery query) {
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
        // All nine indices are resolved by name before any row is read, and getColumnIndexOrThrow
        // throws if the result lacks any of these columns.
        int columnIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
        int columnIndex1 = CursorUtil.getColumnIndexOrThrow(c, "position");
        int columnIndex2 = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
        int columnIndex3 = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
        int columnIndex4 = CursorUtil.getColumnIndexOrThrow(c, "layoutId");
        int columnIndex5 = CursorUtil.getColumnIndexOrThrow(c, "categoryId");
        int columnIndex6 = CursorUtil.getColumnIndexOrThrow(c, "image_previewUrl");
        int columnIndex7 = CursorUtil.getColumnIndexOrThrow(c, "image_standardUrl");
        int columnIndex8 = CursorUtil.getColumnIndexOrThrow(c, "image_updatedAt");
        // Preload layout IDs
        LongSparseArray<CardThemeLayout> layoutsMap = new LongSparseArray<>();
        // Keys are stored with null values, and a repeated layoutId just overwrites its own key,
        // so loadLayouts receives each distinct id once.
        while (c.moveToNext()) {
          long layoutId = c.getLong(columnIndex4);
          layoutsMap.put(layoutId, null);
        }
        // Rewinding to position -1 puts the cursor before row 0 so the second moveToNext loop
        // starts from the top again. Without it, the second loop would find no rows.
        c.moveToPosition(-1);
        // A key whose value is still null after this call gives a null layout in that row's pair.
        this.database.loadLayouts(layoutsMap);
        // The list is presized to the cursor's row count, because every row adds exactly one pair.
        List<CardThemeAndLayout> result = new ArrayList<>(c.getCount());
        while (c.moveToNext()) {
          final CardThemeLayout theme;
          long layoutKey = c.getLong(columnIndex4);
          // The layout is fetched before the theme is checked, so a row whose theme columns are
          // all NULL still gets whatever layout sits under its key.
          theme = layoutsMap.get(layoutKey, null);
          CardTheme image;
          // A CardTheme is left null only when all nine columns are NULL. One non-null column is
          // enough for a theme to be built.
          if (c.isNull(columnIndex)
              && c.isNull(columnIndex1)
              && c.isNull(columnIndex2)
              && c.isNull(columnIndex3)
              && c.isNull(columnIndex4)
              && c.isNull(columnIndex5)
              && c.isNull(columnIndex6)
              && c.isNull(columnIndex7)
              && c.isNull(columnIndex8)) {
            image = null;
          } else {
            int imageId = c.getInt(columnIndex);
            int imagePos = c.getInt(columnIndex1);
            long imageCreated = c.getLong(columnIndex2);
            long imageModified = c.getLong(columnIndex3);
            int imageLayoutId = c.getInt(columnIndex4);
            int imageCategoryId = c.getInt(columnIndex5);
            final Image image1;
            // The Image is null only when all three image columns are NULL. Otherwise each missing
            // part becomes a null field; a preview URL alone gives Image(url, null, null).
            if (c.isNull(columnIndex6)
                && c.isNull(columnIndex7)
                && c.isNull(columnIndex8)) {
              image1 = null;
            } else {
              final String previewUrl;
              if (c.isNull(columnIndex6)) {
                previewUrl = null;
              } else {
                previewUrl = c.getString(columnIndex6);
              }
              final String standardUrl;
              if (c.isNull(columnIndex7)) {
                standardUrl = null;
              } else {
                standardUrl = c.getString(columnIndex7);
              }
              final Long updatedAt;
              if (c.isNull(columnIndex8)) {
                updatedAt = null;
              } else {
                updatedAt = c.getLong(columnIndex8);
              }
              image1 = new Image(previewUrl, standardUrl, updatedAt);
            }
            // The constructor order differs from the column order: id, position, image, createdAt,
            // updatedAt, layoutId, categoryId.
            image = new CardTheme(imageId, imagePos, image1, imageCreated, imageModified,
                imageLayoutId, imageCategoryId);
          }
          CardThemeAndLayout cardThemeAndLayout = new CardThemeAndLayout(image, theme);
          result.add(cardThemeAndLayout);
        }
        // The transaction is marked successful only after every row is built, so loadLayouts and
        // both cursor passes run within one transaction.
        db.setTransactionSuccessful();
        return result;
      } finally {
        c.close();
      }
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public final void finalize() {
    // The RoomSQLiteQuery is released only when this object is finalized, so it stays held after
    // call returns.
    query.release();
  }

}
