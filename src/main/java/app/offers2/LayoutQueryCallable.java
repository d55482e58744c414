/*
 * Builds at most one Layout from the first row of a prepared layout query. Nullable integer, text
 * and timestamp columns become the model's types, and the three cover_ columns are grouped into an
 * embedded Image. Definition and type text are parsed through Converters. The query is released in
 * finally after the single run, so each instance serves one call.
 */
package app.offers2;

import android.database.Cursor;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.home.Converters;
import io.valribex.android.app.iguane.models.Layout;

import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LayoutQueryCallable implements Callable<Layout>  {
    public final LayoutDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public final Layout call() throws Exception {
        final Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Every column is found by name before any row is read, so a query missing one of
            // these ten columns throws even when it returns no rows.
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
            Layout layout = null;
            // Only the first row is mapped; with no rows, layout stays null and null is returned.
            if (cursor.moveToFirst()) {
                final Image _tmpCoverTable;

                int _tmp;
                final int _tmpId;
                _tmpId = cursor.getInt(indexId);
                final Boolean _tmpWithSignature;
                final Integer _tmp_1;
                // withSignature is a nullable integer mapped to a nullable Boolean: NULL gives
                // null, 0 gives false, and any other value such as 2 first collapses to 1 at the
                // next step and then gives true.
                if (cursor.isNull(indexWithSignature)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getInt(indexWithSignature);
                }
                if (_tmp_1 == null) {
                    _tmpWithSignature = null;
                } else {
                    _tmp = (_tmp_1 != 0) ? 1 : 0;
                    _tmpWithSignature = _tmp != 0;
                }

                final Integer _tmpLibraryImagesCount;
                // A NULL count stays null rather than becoming 0.
                if (cursor.isNull(indexLibraryImagesCount)) {
                    _tmpLibraryImagesCount = null;
                } else {
                    _tmpLibraryImagesCount = cursor.getInt(indexLibraryImagesCount);
                }

                final Layout.Definition _tmpDefinition;
                final String _tmp_2;
                if (cursor.isNull(indexDefinition)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getString(indexDefinition);
                }
                // parseDefinition gets null when the column is NULL; its result is passed to
                // Layout unchanged.
                _tmpDefinition = dao.converters.parseDefinition(_tmp_2);

                long _tmpUpdatedAt;
                // Both timestamps are primitive longs in the model, so they are read without a
                // null check.
                _tmpUpdatedAt = cursor.getLong(indexUpdatedAt);
                long _tmpPublishedAt;
                _tmpPublishedAt = cursor.getLong(indexPublishedAt);
                final Layout.Type _tmpType;
                final String _tmp_3;
                if (cursor.isNull(indexType)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getString(indexType);
                }
                // Unlike parseDefinition, parseLayoutType is static and is called on the class
                // rather than on the DAO's instance.
                _tmpType = Converters.parseLayoutType(_tmp_3);

                // The cover Image is null only when all three cover columns are NULL; if any one
                // is set, an Image is built with the others null, e.g. a row with only
                // cover_previewUrl set gives Image(thatUrl, null, null).
                if (cursor.isNull(indexCoverPreviewUrl) &&
                        cursor.isNull(indexCoverStandardUrl) &&
                        cursor.isNull(indexCoverUpdatedAt)) {
                    _tmpCoverTable = null;
                } else {
                    final String _tmpCoverPreviewUrl;
                    if (cursor.isNull(indexCoverPreviewUrl)) {
                        _tmpCoverPreviewUrl = null;
                    } else {
                        _tmpCoverPreviewUrl = cursor.getString(indexCoverPreviewUrl);
                    }
                    final String _tmpCoverStandardUrl;
                    if (cursor.isNull(indexCoverStandardUrl)) {
                        _tmpCoverStandardUrl = null;
                    } else {
                        _tmpCoverStandardUrl = cursor.getString(indexCoverStandardUrl);
                    }
                    final Long _tmpCoverUpdatedAt;
                    if (cursor.isNull(indexCoverUpdatedAt)) {
                        _tmpCoverUpdatedAt = null;
                    } else {
                        _tmpCoverUpdatedAt = cursor.getLong(indexCoverUpdatedAt);
                    }
                    _tmpCoverTable = new Image(_tmpCoverPreviewUrl, _tmpCoverStandardUrl, _tmpCoverUpdatedAt);
                }
                // The constructor order differs from the column order: the cover Image comes
                // third, before the count.
                layout = new Layout(_tmpId, _tmpWithSignature, _tmpCoverTable, _tmpLibraryImagesCount, _tmpDefinition, _tmpUpdatedAt, _tmpPublishedAt, _tmpType);
            }
            return layout;
        } finally {
            cursor.close();
            // Runs after the cursor closes on every path and returns the query to Room's pool.
            statement.release();
        }
    }

    public LayoutQueryCallable(LayoutDaoImpl dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
