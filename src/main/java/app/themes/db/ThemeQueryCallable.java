/*
 * Runs a prepared Room query and maps only its first row to a GazetteTheme, returning null when no
 * row comes back. Column indexes are resolved by name before any value is read. Layout lists go
 * through the DAO's converters. Four embedded images are built from prefixed preview URL, standard
 * URL and update time columns. The cursor is closed and the query released whether call returns or
 * throws.
 */
package app.themes.db;

import android.database.Cursor;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.onepunch.models.GazetteTheme;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class ThemeQueryCallable implements Callable<GazetteTheme> {
    public final RoomSQLiteQuery query;
    public final GazetteThemeDaoImpl dao;

    public ThemeQueryCallable(GazetteThemeDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    public GazetteTheme call() throws Exception {
        GazetteTheme gazetteTheme;
        // maybeCopy is false, so the cursor is read directly rather than copied into memory, and
        // no cancellation signal is supplied.
        Cursor cursor = DBUtil.query(this.dao.get__db(), this.query, false, null);
        try {
            // Each lookup throws if its column is missing. A query that leaves out any of these
            // seventeen columns therefore fails before any value is read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int codeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int frontLayoutsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "frontLayouts");
            int backLayoutsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "backLayouts");
            int pageLayoutsColumn = CursorUtil.getColumnIndexOrThrow(cursor, "pageLayouts");
            int coverPreviewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_previewUrl");
            int coverStandardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_standardUrl");
            int coverUpdatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cover_updatedAt");
            int frontPreviewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "front_previewUrl");
            int frontStandardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "front_standardUrl");
            int frontUpdatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "front_updatedAt");
            int backPreviewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "back_previewUrl");
            int backStandardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "back_standardUrl");
            int backUpdatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "back_updatedAt");
            int pagePreviewColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_previewUrl");
            int pageStandardColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_standardUrl");
            int pageUpdatedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "page_updatedAt");
            // Only the first row is mapped; extra rows are ignored, and an empty result gives
            // null.
            if (cursor.moveToFirst()) {
                // The id is read without a null check, unlike every other column here.
                int id = cursor.getInt(idColumn);
                String code = cursor.isNull(codeColumn) ? null : cursor.getString(codeColumn);
                // Layout columns hold strings that the converter parses into integer lists. A NULL
                // column stays null rather than becoming an empty list.
                List frontLayouts = cursor.isNull(frontLayoutsColumn) ? null : this.dao.get__converters().parseIntList(cursor.getString(frontLayoutsColumn));
                List backLayouts = cursor.isNull(backLayoutsColumn) ? null : this.dao.get__converters().parseIntList(cursor.getString(backLayoutsColumn));
                List pageLayouts = cursor.isNull(pageLayoutsColumn) ? null : this.dao.get__converters().parseIntList(cursor.getString(pageLayoutsColumn));
                // An image is null only when all three of its columns are NULL. If any one is set,
                // an Image is built with null for the NULL fields: a set preview URL with NULL
                // standard URL and update time gives Image(preview, null, null).
                Image cover = (cursor.isNull(coverPreviewColumn) && cursor.isNull(coverStandardColumn) && cursor.isNull(coverUpdatedColumn)) ? null : new Image(cursor.isNull(coverPreviewColumn) ? null : cursor.getString(coverPreviewColumn), cursor.isNull(coverStandardColumn) ? null : cursor.getString(coverStandardColumn), cursor.isNull(coverUpdatedColumn) ? null : Long.valueOf(cursor.getLong(coverUpdatedColumn)));
                Image front = (cursor.isNull(frontPreviewColumn) && cursor.isNull(frontStandardColumn) && cursor.isNull(frontUpdatedColumn)) ? null : new Image(cursor.isNull(frontPreviewColumn) ? null : cursor.getString(frontPreviewColumn), cursor.isNull(frontStandardColumn) ? null : cursor.getString(frontStandardColumn), cursor.isNull(frontUpdatedColumn) ? null : Long.valueOf(cursor.getLong(frontUpdatedColumn)));
                Image back = (cursor.isNull(backPreviewColumn) && cursor.isNull(backStandardColumn) && cursor.isNull(backUpdatedColumn)) ? null : new Image(cursor.isNull(backPreviewColumn) ? null : cursor.getString(backPreviewColumn), cursor.isNull(backStandardColumn) ? null : cursor.getString(backStandardColumn), cursor.isNull(backUpdatedColumn) ? null : Long.valueOf(cursor.getLong(backUpdatedColumn)));
                Image page;
                if (cursor.isNull(pagePreviewColumn) && cursor.isNull(pageStandardColumn) && cursor.isNull(pageUpdatedColumn)) {
                    page = null;
                } else {
                    String pagePreviewUrl = cursor.isNull(pagePreviewColumn) ? null : cursor.getString(pagePreviewColumn);
                    String pageStandardUrl = cursor.isNull(pageStandardColumn) ? null : cursor.getString(pageStandardColumn);
                    // The update time is boxed to Long so that a NULL column can stay null.
                    Long pageUpdatedAt = cursor.isNull(pageUpdatedColumn) ? null : Long.valueOf(cursor.getLong(pageUpdatedColumn));
                    page = new Image(pagePreviewUrl, pageStandardUrl, pageUpdatedAt);
                }
                // The constructor takes the images before the layout lists, which is not the order
                // the columns were read in.
                gazetteTheme = new GazetteTheme(id, code, cover, front, back, page, frontLayouts, backLayouts, pageLayouts);
            } else {
                gazetteTheme = null;
            }
            return gazetteTheme;
        } finally {
            // The cursor is closed before the query is released. Both happen in finally, so they
            // also run when mapping throws.
            cursor.close();
            this.query.release();
        }
    }
}
