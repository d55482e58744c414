/*
 * Stores GazetteTheme objects in one flat Room table and reads them back. The insertion adapter
 * built in the constructor binds 17 parameters: the id and the code, three integer lists turned
 * into text by a shared Converters instance, and four nested Image values spread over prefixed
 * column triples. Both insert methods run that adapter inside a write transaction through
 * CoroutinesRoom. get runs a read-only query by id and rebuilds the object field by field, using
 * the same converter to parse the lists back. The database handle and the converter instance are
 * the state these paths share.
 */
package io.valribex.android.app.ixritra.gazette;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valribex.android.app.data.model.Image;
import io.valribex.android.app.home.Converters;
import io.valribex.android.app.onepunch.models.GazetteTheme;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GazetteThemeDao_Impl implements GazetteThemeDao {
  // Database handle that the insertion adapter writes through and that every transaction and query
  // in this class runs on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods; it holds the INSERT text and
  // the bind logic for one GazetteTheme.
  private final EntityInsertionAdapter<GazetteTheme> __insertionAdapterOfGazetteTheme;

  // One instance serves both directions: serializeIntList when binding and parseIntList when
  // reading, so a list round-trips only as well as that pair of calls allows.
  private final Converters __converters = new Converters();

  public GazetteThemeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGazetteTheme = new EntityInsertionAdapter<GazetteTheme>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing key or unique value deletes the old
        // row and takes its place instead of failing. The column order here fixes the parameter
        // numbers used in bind: 1 is id, 2 is code, 3 to 5 are the lists, and 6 to 17 are four
        // triples of previewUrl, standardUrl and updatedAt.
        return "INSERT OR REPLACE INTO `GazetteTheme` (`id`,`code`,`frontLayouts`,`backLayouts`,`pageLayouts`,`cover_previewUrl`,`cover_standardUrl`,`cover_updatedAt`,`front_previewUrl`,`front_standardUrl`,`front_updatedAt`,`back_previewUrl`,`back_standardUrl`,`back_updatedAt`,`page_previewUrl`,`page_standardUrl`,`page_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GazetteTheme value) {
        // The id comes from a primitive int widened to long, so this parameter is never NULL.
        statement.bindLong(1, value.getId());
        if (value.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCode());
        }
        // A null list, or one the converter turns into null, is stored as SQL NULL. On read, NULL
        // is handed back to parseIntList as null.
        final String _tmp = __converters.serializeIntList(value.getFrontLayouts());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1 = __converters.serializeIntList(value.getBackLayouts());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = __converters.serializeIntList(value.getPageLayouts());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        // A null cover is written as three NULL columns. When reading, get turns a triple that is
        // all NULL back into a null Image, so an Image whose three fields are all null also comes
        // back as null rather than as an empty Image.
        final Image _tmpCover = value.getCover();
        if (_tmpCover != null) {
          if (_tmpCover.getPreviewUrl() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpCover.getPreviewUrl());
          }
          if (_tmpCover.getStandardUrl() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpCover.getStandardUrl());
          }
          if (_tmpCover.getUpdatedAt() == null) {
            statement.bindNull(8);
          } else {
            // updatedAt is a boxed Long; the null check above comes before unboxing it into an
            // INTEGER column.
            statement.bindLong(8, _tmpCover.getUpdatedAt());
          }
        } else {
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
        }
        // The front, back and page skins repeat the cover pattern in parameter triples 9 to 11, 12
        // to 14 and 15 to 17, each nulling all three slots when the Image itself is null.
        final Image _tmpFrontSkin = value.getFrontSkin();
        if (_tmpFrontSkin != null) {
          if (_tmpFrontSkin.getPreviewUrl() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpFrontSkin.getPreviewUrl());
          }
          if (_tmpFrontSkin.getStandardUrl() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpFrontSkin.getStandardUrl());
          }
          if (_tmpFrontSkin.getUpdatedAt() == null) {
            statement.bindNull(11);
          } else {
            statement.bindLong(11, _tmpFrontSkin.getUpdatedAt());
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
        final Image _tmpBackSkin = value.getBackSkin();
        if (_tmpBackSkin != null) {
          if (_tmpBackSkin.getPreviewUrl() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpBackSkin.getPreviewUrl());
          }
          if (_tmpBackSkin.getStandardUrl() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpBackSkin.getStandardUrl());
          }
          if (_tmpBackSkin.getUpdatedAt() == null) {
            statement.bindNull(14);
          } else {
            statement.bindLong(14, _tmpBackSkin.getUpdatedAt());
          }
        } else {
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        final Image _tmpPageSkin = value.getPageSkin();
        if (_tmpPageSkin != null) {
          if (_tmpPageSkin.getPreviewUrl() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpPageSkin.getPreviewUrl());
          }
          if (_tmpPageSkin.getStandardUrl() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpPageSkin.getStandardUrl());
          }
          if (_tmpPageSkin.getUpdatedAt() == null) {
            statement.bindNull(17);
          } else {
            statement.bindLong(17, _tmpPageSkin.getUpdatedAt());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
        }
      }
    };
  }

  @Override
  public Object insert(final GazetteTheme theme, final Continuation<? super Long> continuation) {
    // The true argument marks this as transactional work for CoroutinesRoom, which runs the
    // callable and completes the continuation with its Long result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the SQLite rowid of the written row. With OR REPLACE this is
          // the id of the newly inserted row, even when an older row was removed first.
          final Long _result = __insertionAdapterOfGazetteTheme.insertAndReturnId(theme);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
          // write back before the exception reaches the caller.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertAll(final GazetteTheme[] themes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All themes are written in this single transaction. An exception on any element rolls
          // back the elements already written. An empty array commits nothing and still returns
          // Unit.
          __insertionAdapterOfGazetteTheme.insert(themes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final int id, final Continuation<? super GazetteTheme> continuation) {
    final String _sql = "SELECT * FROM GazetteTheme WHERE id = ?";
    // Takes a pooled statement with one argument slot. The finally block below releases it whether
    // the query succeeds or throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Passed to CoroutinesRoom so that cancelling the calling coroutine can cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<GazetteTheme>() {
      @Override
      public GazetteTheme call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order returned by SELECT * does not
          // matter. A missing column throws instead of silently reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfFrontLayouts = CursorUtil.getColumnIndexOrThrow(_cursor, "frontLayouts");
          final int _cursorIndexOfBackLayouts = CursorUtil.getColumnIndexOrThrow(_cursor, "backLayouts");
          final int _cursorIndexOfPageLayouts = CursorUtil.getColumnIndexOrThrow(_cursor, "pageLayouts");
          final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_previewUrl");
          final int _cursorIndexOfStandardUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_standardUrl");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_updatedAt");
          final int _cursorIndexOfPreviewUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "front_previewUrl");
          final int _cursorIndexOfStandardUrl_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "front_standardUrl");
          final int _cursorIndexOfUpdatedAt_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "front_updatedAt");
          final int _cursorIndexOfPreviewUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "back_previewUrl");
          final int _cursorIndexOfStandardUrl_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "back_standardUrl");
          final int _cursorIndexOfUpdatedAt_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "back_updatedAt");
          final int _cursorIndexOfPreviewUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "page_previewUrl");
          final int _cursorIndexOfStandardUrl_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "page_standardUrl");
          final int _cursorIndexOfUpdatedAt_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "page_updatedAt");
          final GazetteTheme _result;
          // Only the first row is read. When no row has this id, the method skips construction and
          // returns null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // Read back as an int, matching the int that bind widened to long.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final List<Integer> _tmpFrontLayouts;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFrontLayouts)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFrontLayouts);
            }
            // A NULL column reaches parseIntList as null, and the stored text otherwise. The
            // resulting list, or its absence, comes from Converters alone.
            _tmpFrontLayouts = __converters.parseIntList(_tmp);
            final List<Integer> _tmpBackLayouts;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfBackLayouts)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfBackLayouts);
            }
            _tmpBackLayouts = __converters.parseIntList(_tmp_1);
            final List<Integer> _tmpPageLayouts;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPageLayouts)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPageLayouts);
            }
            _tmpPageLayouts = __converters.parseIntList(_tmp_2);
            final Image _tmpCover;
            // The Image is built when at least one of its three columns is not NULL. For example,
            // a previewUrl with the other two columns NULL gives Image(previewUrl, null, null),
            // while all three NULL gives a null cover.
            if (!(_cursor.isNull(_cursorIndexOfPreviewUrl) && _cursor.isNull(_cursorIndexOfStandardUrl) && _cursor.isNull(_cursorIndexOfUpdatedAt))) {
              final String _tmpPreviewUrl;
              if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
                _tmpPreviewUrl = null;
              } else {
                _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
              }
              final String _tmpStandardUrl;
              if (_cursor.isNull(_cursorIndexOfStandardUrl)) {
                _tmpStandardUrl = null;
              } else {
                _tmpStandardUrl = _cursor.getString(_cursorIndexOfStandardUrl);
              }
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                // getLong is reached only after the isNull check, so a NULL updatedAt stays null
                // instead of becoming 0.
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpCover = new Image(_tmpPreviewUrl,_tmpStandardUrl,_tmpUpdatedAt);
            } else  {
              _tmpCover = null;
            }
            final Image _tmpFrontSkin;
            // The front skin follows the same all-NULL rule, using the _1 column indices taken
            // from the front_ columns.
            if (!(_cursor.isNull(_cursorIndexOfPreviewUrl_1) && _cursor.isNull(_cursorIndexOfStandardUrl_1) && _cursor.isNull(_cursorIndexOfUpdatedAt_1))) {
              final String _tmpPreviewUrl_1;
              if (_cursor.isNull(_cursorIndexOfPreviewUrl_1)) {
                _tmpPreviewUrl_1 = null;
              } else {
                _tmpPreviewUrl_1 = _cursor.getString(_cursorIndexOfPreviewUrl_1);
              }
              final String _tmpStandardUrl_1;
              if (_cursor.isNull(_cursorIndexOfStandardUrl_1)) {
                _tmpStandardUrl_1 = null;
              } else {
                _tmpStandardUrl_1 = _cursor.getString(_cursorIndexOfStandardUrl_1);
              }
              final Long _tmpUpdatedAt_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt_1)) {
                _tmpUpdatedAt_1 = null;
              } else {
                _tmpUpdatedAt_1 = _cursor.getLong(_cursorIndexOfUpdatedAt_1);
              }
              _tmpFrontSkin = new Image(_tmpPreviewUrl_1,_tmpStandardUrl_1,_tmpUpdatedAt_1);
            } else  {
              _tmpFrontSkin = null;
            }
            final Image _tmpBackSkin;
            // The back skin follows the same rule over the _2 indices, which are the back_
            // columns.
            if (!(_cursor.isNull(_cursorIndexOfPreviewUrl_2) && _cursor.isNull(_cursorIndexOfStandardUrl_2) && _cursor.isNull(_cursorIndexOfUpdatedAt_2))) {
              final String _tmpPreviewUrl_2;
              if (_cursor.isNull(_cursorIndexOfPreviewUrl_2)) {
                _tmpPreviewUrl_2 = null;
              } else {
                _tmpPreviewUrl_2 = _cursor.getString(_cursorIndexOfPreviewUrl_2);
              }
              final String _tmpStandardUrl_2;
              if (_cursor.isNull(_cursorIndexOfStandardUrl_2)) {
                _tmpStandardUrl_2 = null;
              } else {
                _tmpStandardUrl_2 = _cursor.getString(_cursorIndexOfStandardUrl_2);
              }
              final Long _tmpUpdatedAt_2;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt_2)) {
                _tmpUpdatedAt_2 = null;
              } else {
                _tmpUpdatedAt_2 = _cursor.getLong(_cursorIndexOfUpdatedAt_2);
              }
              _tmpBackSkin = new Image(_tmpPreviewUrl_2,_tmpStandardUrl_2,_tmpUpdatedAt_2);
            } else  {
              _tmpBackSkin = null;
            }
            final Image _tmpPageSkin;
            // The page skin follows the same rule over the _3 indices, which are the page_
            // columns.
            if (!(_cursor.isNull(_cursorIndexOfPreviewUrl_3) && _cursor.isNull(_cursorIndexOfStandardUrl_3) && _cursor.isNull(_cursorIndexOfUpdatedAt_3))) {
              final String _tmpPreviewUrl_3;
              if (_cursor.isNull(_cursorIndexOfPreviewUrl_3)) {
                _tmpPreviewUrl_3 = null;
              } else {
                _tmpPreviewUrl_3 = _cursor.getString(_cursorIndexOfPreviewUrl_3);
              }
              final String _tmpStandardUrl_3;
              if (_cursor.isNull(_cursorIndexOfStandardUrl_3)) {
                _tmpStandardUrl_3 = null;
              } else {
                _tmpStandardUrl_3 = _cursor.getString(_cursorIndexOfStandardUrl_3);
              }
              final Long _tmpUpdatedAt_3;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt_3)) {
                _tmpUpdatedAt_3 = null;
              } else {
                _tmpUpdatedAt_3 = _cursor.getLong(_cursorIndexOfUpdatedAt_3);
              }
              _tmpPageSkin = new Image(_tmpPreviewUrl_3,_tmpStandardUrl_3,_tmpUpdatedAt_3);
            } else  {
              _tmpPageSkin = null;
            }
            // The constructor takes the four images before the three lists, unlike the table's
            // column order. Each argument must line up with the temporary read from its matching
            // column.
            _result = new GazetteTheme(_tmpId,_tmpCode,_tmpCover,_tmpFrontSkin,_tmpBackSkin,_tmpPageSkin,_tmpFrontLayouts,_tmpBackLayouts,_tmpPageLayouts);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success, on exception and on a null result alike. It closes the cursor first
          // and then returns the pooled statement.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list, so the database is not asked to supply any converter instance. The
  // Converters used here is created directly by the field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
