/*
 * Reads every row of a prepared layout query into a list of Layout objects. Nullable integer and
 * text columns become Boolean, Integer, parsed definition and type values, and the three cover_
 * columns fold into an embedded Image. The list is built inside the try and returned after the
 * finally block, which closes the cursor and releases the query on every path. Because the query
 * is released after one run, each instance serves one call.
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

public final class LayoutsListQueryCallable implements Callable<List<? extends Layout>> {

    public final LayoutDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public final List<Layout> call() throws Exception {
        final Cursor _cursor = DBUtil.query(this.dao.database, this.statement, false, null);
        // Declared outside the try so it can be returned after finally; if anything throws, it is
        // never returned and the exception propagates after cleanup.
        ArrayList<Layout> layouts;
        try {
            // Lookups by name happen before the first row, so a missing column throws even for an
            // empty result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfWithSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "withSignature");
            final int _cursorIndexOfLibraryImagesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "libraryImagesCount");
            final int _cursorIndexOfDefinition = CursorUtil.getColumnIndexOrThrow(_cursor, "definition");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
            final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "publishedAt");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfCoverpreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_previewUrl");
            final int _cursorIndexOfCoverstandardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_standardUrl");
            final int _cursorIndexOfCoverupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_updatedAt");
            // Sized from the row count; no rows yields an empty list, not null.
            layouts = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Layout _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final Boolean _tmpWithSignature;
                final Integer _tmp;
                // NULL becomes a null Boolean; any non-zero integer, e.g. 5, becomes true, and 0
                // becomes false.
                if (_cursor.isNull(_cursorIndexOfWithSignature)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfWithSignature);
                }
                if (_tmp == null) {
                    _tmpWithSignature = null;
                } else {
                    _tmpWithSignature = _tmp != 0;
                }
                final Integer _tmpLibraryImagesCount;
                // A NULL count is kept as null, not turned into 0.
                if (_cursor.isNull(_cursorIndexOfLibraryImagesCount)) {
                    _tmpLibraryImagesCount = null;
                } else {
                    _tmpLibraryImagesCount = _cursor.getInt(_cursorIndexOfLibraryImagesCount);
                }
                final Layout.Definition _tmpDefinition;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfDefinition)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfDefinition);
                }
                // parseDefinition receives null for a NULL column, and the parsed value goes into
                // Layout as is.
                _tmpDefinition = this.dao.converters.parseDefinition(_tmp_1);
                final long _tmpUpdatedAt;
                // Both timestamps are read as primitive longs with no null check, matching the
                // long parameters of Layout.
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                final long _tmpPublishedAt;
                _tmpPublishedAt = _cursor.getLong(_cursorIndexOfPublishedAt);
                final Layout.Type _tmpType;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfType);
                }
                // Called statically on Converters, unlike parseDefinition, which goes through the
                // DAO's instance.
                _tmpType = Converters.parseLayoutType(_tmp_2);
                final Image _tmpCoverTable;
                // The cover is null only when all three cover columns are NULL; a row with just
                // cover_updatedAt = 100 gives Image(null, null, 100L).
                if (_cursor.isNull(_cursorIndexOfCoverpreviewUrl) && _cursor.isNull(_cursorIndexOfCoverstandardUrl) && _cursor.isNull(_cursorIndexOfCoverupdatedAt)) {
                    _tmpCoverTable = null;
                } else {
                    final String _tmpCoverPreviewUrl;
                    if (_cursor.isNull(_cursorIndexOfCoverpreviewUrl)) {
                        _tmpCoverPreviewUrl = null;
                    } else {
                        _tmpCoverPreviewUrl = _cursor.getString(_cursorIndexOfCoverpreviewUrl);
                    }
                    final String _tmpCoverStandardUrl;
                    if (_cursor.isNull(_cursorIndexOfCoverstandardUrl)) {
                        _tmpCoverStandardUrl = null;
                    } else {
                        _tmpCoverStandardUrl = _cursor.getString(_cursorIndexOfCoverstandardUrl);
                    }
                    final Long _tmpCoverUpdatedAt;
                    if (_cursor.isNull(_cursorIndexOfCoverupdatedAt)) {
                        _tmpCoverUpdatedAt = null;
                    } else {
                        _tmpCoverUpdatedAt = _cursor.getLong(_cursorIndexOfCoverupdatedAt);
                    }
                    _tmpCoverTable = new Image(_tmpCoverPreviewUrl, _tmpCoverStandardUrl, _tmpCoverUpdatedAt);
                }
                // Argument order differs from column order: the cover Image is third and the
                // library image count fourth.
                _item = new Layout(_tmpId, _tmpWithSignature, _tmpCoverTable, _tmpLibraryImagesCount, _tmpDefinition, _tmpUpdatedAt, _tmpPublishedAt, _tmpType);
                layouts.add(_item);
            }
        } finally {
            _cursor.close();
            // The query goes back to Room's pool here, after the cursor is closed, whether or not
            // mapping succeeded.
            statement.release();
        }
        return layouts;
    }

    public LayoutsListQueryCallable(LayoutDaoImpl dao, RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }
}
