/*
 * Maps every row of a prepared layout query into a Layout list. Nullable columns stay nullable,
 * definition and type text are parsed through Converters, and the three cover_ columns fold into
 * one Image. The list is returned from inside the try, and the finally block still closes the
 * cursor and then releases the query before the caller gets it. The release after one run means
 * each instance serves a single call.
 */
package app.offers2;

import android.database.Cursor;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.home.Converters;
import io.valribex.android.app.iguane.models.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LayoutsQueryCallable implements Callable<List<? extends Layout>> {
    public final LayoutDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public final List<Layout> call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // All ten columns are looked up by name before iterating, so their position in the
            // result does not matter, but a missing one throws.
            final int indexId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int indexWithSignature = CursorUtil.getColumnIndexOrThrow(cursor, "withSignature");
            final int indexLibraryImagesCount = CursorUtil.getColumnIndexOrThrow(cursor, "libraryImagesCount");
            final int indexDefinition = CursorUtil.getColumnIndexOrThrow(cursor, "definition");
            final int indexUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
            final int indexPublishedAt = CursorUtil.getColumnIndexOrThrow(cursor, "publishedAt");
            final int indexType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int indexCoverPreviewUrl = CursorUtil.getColumnIndexOrThrow(cursor, "cover_previewUrl");
            final int indexCoverStandardUrl = CursorUtil.getColumnIndexOrThrow(cursor, "cover_standardUrl");
            final int indexCoverUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "cover_updatedAt");
            // Presized with the row count; a query with no rows returns an empty list.
            final ArrayList<Layout> layouts = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final Image coverTable;

                int tmp;
                final int id;
                id = cursor.getInt(indexId);
                final Boolean withSignature;
                final Integer tmp_1;
                // withSignature: NULL stays null, 0 gives false, and any other value, e.g. 3,
                // collapses to 1 and then gives true.
                if (cursor.isNull(indexWithSignature)) {
                    tmp_1 = null;
                } else {
                    tmp_1 = cursor.getInt(indexWithSignature);
                }
                if (tmp_1 == null) {
                    withSignature = null;
                } else {
                    tmp = (tmp_1 != 0) ? 1 : 0;
                    withSignature = tmp != 0;
                }

                final Integer libraryImagesCount;
                // A NULL count remains null instead of defaulting to 0.
                if (cursor.isNull(indexLibraryImagesCount)) {
                    libraryImagesCount = null;
                } else {
                    libraryImagesCount = cursor.getInt(indexLibraryImagesCount);
                }

                final Layout.Definition definition;
                final String tmp_2;
                if (cursor.isNull(indexDefinition)) {
                    tmp_2 = null;
                } else {
                    tmp_2 = cursor.getString(indexDefinition);
                }
                // A NULL definition column reaches parseDefinition as null, and the parsed value
                // is used unchanged.
                definition = dao.converters.parseDefinition(tmp_2);

                long updatedAt;
                // Timestamps map to primitive longs, so no null check is done for them.
                updatedAt = cursor.getLong(indexUpdatedAt);
                long publishedAt;
                publishedAt = cursor.getLong(indexPublishedAt);
                final Layout.Type type;
                final String tmp_3;
                if (cursor.isNull(indexType)) {
                    tmp_3 = null;
                } else {
                    tmp_3 = cursor.getString(indexType);
                }
                // Static converter, unlike parseDefinition, which uses the DAO's Converters
                // instance.
                type = Converters.parseLayoutType(tmp_3);

                // coverTable is null only if all three cover columns are NULL; with only
                // cover_standardUrl set, the result is Image(null, thatUrl, null).
                if (cursor.isNull(indexCoverPreviewUrl) &&
                        cursor.isNull(indexCoverStandardUrl) &&
                        cursor.isNull(indexCoverUpdatedAt)) {
                    coverTable = null;
                } else {
                    final String coverPreviewUrl;
                    if (cursor.isNull(indexCoverPreviewUrl)) {
                        coverPreviewUrl = null;
                    } else {
                        coverPreviewUrl = cursor.getString(indexCoverPreviewUrl);
                    }
                    final String coverStandardUrl;
                    if (cursor.isNull(indexCoverStandardUrl)) {
                        coverStandardUrl = null;
                    } else {
                        coverStandardUrl = cursor.getString(indexCoverStandardUrl);
                    }
                    final Long _tmpCoverUpdatedAt;
                    if (cursor.isNull(indexCoverUpdatedAt)) {
                        _tmpCoverUpdatedAt = null;
                    } else {
                        _tmpCoverUpdatedAt = cursor.getLong(indexCoverUpdatedAt);
                    }
                    coverTable = new Image(coverPreviewUrl, coverStandardUrl, _tmpCoverUpdatedAt);
                }
                // Layout takes the cover third, between withSignature and the count, not in column
                // order.
                layouts.add(new Layout(id, withSignature, coverTable, libraryImagesCount, definition, updatedAt, publishedAt, type));
            }
            return layouts;
        } finally {
            cursor.close();
            // Runs after the cursor closes, even when mapping throws, and returns the query to
            // Room's pool.
            statement.release();
        }
    }



    public LayoutsQueryCallable(LayoutDaoImpl dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
