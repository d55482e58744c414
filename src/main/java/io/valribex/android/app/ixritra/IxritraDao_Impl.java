/*
 * Stores, deletes and reads Ixritra rows in a Room-managed SQLite table, converting each Kotlin
 * object field to a column value and back. Writes go through two adapters built once in the
 * constructor: an upsert that binds all sixteen columns and a delete that binds only the id. Reads
 * turn cursor rows into Ixritra objects, either as a Flow that re-queries whenever the table
 * changes or as a single suspending lookup by id. Complex fields such as recipient lists, card
 * sides, option maps and photos are stored as strings produced by the shared Converters instance
 * and parsed back by its matching methods on read.
 */
package io.valribex.android.app.ixritra;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.valribex.android.app.data.model.CardSide;
import io.valribex.android.app.home.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of IxritraDao. Every column is mapped by hand here, so a field added to
 * Ixritra must appear in the insert SQL, in bind(), and in both readers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IxritraDao_Impl implements IxritraDao {
  // One Converters instance is shared by the insert binding and both readers. Each write
  // conversion must stay paired with its read conversion, for example toString with toCardSide and
  // toStringJson with toStringList, or a saved row will not read back as the same value.
  private final Converters __converters = new Converters();
  // The database every adapter, query and transaction in this class runs against. It also supplies
  // the invalidation tracking that drives observeAll.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and its bind logic. It is created once per DAO and
  // reused for every insert.
  private final EntityInsertionAdapter<Ixritra> __insertionAdapterOfIxritra;

  // Holds the delete-by-id statement. It is used by delete() for every element of the passed
  // array.
  private final EntityDeletionOrUpdateAdapter<Ixritra> __deletionAdapterOfIxritra;

  // Both adapters are built here rather than per call, so the SQL text is created once and the
  // statements can be reused for the lifetime of the DAO.
  public IxritraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIxritra = new EntityInsertionAdapter<Ixritra>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new Ixritra with id 0 gets a key
        // assigned by the database instead of overwriting a row with id 0. OR REPLACE removes any
        // existing row with the same id before inserting, so the whole row is rewritten rather
        // than merged.
        return "INSERT OR REPLACE INTO `Ixritra` (`id`,`formatId`,`offerId`,`userId`,`updatingDate`,`recipients`,`groupRecipients`,`displayedRecipients`,`frontCover`,`backCover`,`pageLayoutId`,`pages`,`options`,`photos`,`quantity`,`gazetteThemeId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ixritra value) {
        // Bind indexes are 1-based and follow the column order in createQuery. For example, index
        // 2 is the formatId column, which receives getProductId(). Reordering either list without
        // the other would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getProductId());
        // offerId is a nullable Integer. The null branch binds SQL NULL, because unboxing null for
        // bindLong would throw a NullPointerException.
        if (value.getOfferId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getOfferId());
        }
        stmt.bindLong(4, value.getUserId());
        final long _tmp;
        // The date is always converted to a long and bound with bindLong. Unlike the string
        // columns, there is no null branch here, so whatever toLong returns is written as is.
        _tmp = __converters.toLong(value.getUpdatingDate());
        stmt.bindLong(5, _tmp);
        final String _tmp_1;
        // A list is turned into a single string by the converter. When the converter returns null,
        // NULL is bound explicitly instead of calling bindString, and the reader maps a NULL
        // column back through toIntList.
        _tmp_1 = __converters.fromIntList(value.getRecipients());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = __converters.fromIntList(value.getGroupRecipients());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.fromIntList(value.getDisplayedRecipients());
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_3);
        }
        final String _tmp_4;
        // The front cover uses toString, and the reader rebuilds it with toCardSide. The back
        // cover and the pages below follow the same pattern, with pages read through
        // toCardSideList.
        _tmp_4 = __converters.toString(value.getFrontCover());
        if (_tmp_4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = __converters.toString(value.getBackCover());
        if (_tmp_5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_5);
        }
        // pageLayoutId is a primitive int, so it is always bound and never NULL.
        stmt.bindLong(11, value.getPageLayoutId());
        final String _tmp_6;
        _tmp_6 = __converters.toString(value.getPages());
        if (_tmp_6 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_6);
        }
        final String _tmp_7;
        // The options map is written with toString and read back with toStringMap.
        _tmp_7 = __converters.toString(value.getOptions());
        if (_tmp_7 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_7);
        }
        final String _tmp_8;
        // Photos go through toStringJson, a different converter from the other string columns, and
        // are parsed on read with toStringList.
        _tmp_8 = __converters.toStringJson(value.getPhotos());
        if (_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_8);
        }
        // quantity is a primitive int and is bound directly.
        stmt.bindLong(15, value.getQuantity());
        // gazetteThemeId is nullable and is handled like offerId, binding NULL instead of
        // unboxing.
        if (value.getGazetteThemeId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getGazetteThemeId());
        }
      }
    };
    // Deletion matches on id only. The other fields of the passed Ixritra are ignored.
    this.__deletionAdapterOfIxritra = new EntityDeletionOrUpdateAdapter<Ixritra>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Ixritra` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ixritra value) {
        // Only the id is bound, so it fills the single placeholder in the WHERE clause.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object insert(final Ixritra ixritra, final Continuation<? super Long> continuation) {
    // The true flag asks Room to run the callable on its transaction executor. The coroutine
    // suspends until the callable finishes, and the returned row id is delivered through the
    // continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction wraps the insert so that the REPLACE deletion and the insertion are
        // committed together.
        __db.beginTransaction();
        try {
          // insertAndReturnId returns the rowid of the inserted row. Because of nullif, an Ixritra
          // passed with id 0 comes back with the id the database assigned.
          long _result = __insertionAdapterOfIxritra.insertAndReturnId(ixritra);
          // The transaction must be marked successful before endTransaction runs. Otherwise
          // endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // This runs in finally, so a throwing insert still closes the transaction. The insert is
          // rolled back because setTransactionSuccessful was never reached.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Ixritra[] photobooks, final Continuation<? super Unit> continuation) {
    // Runs on the transaction executor like insert, but it returns Unit because deletion reports
    // no count.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each ixritra in the array is deleted by id inside one transaction, so either all of
          // them are removed or none are. Photobooks with no matching row are skipped without an
          // error.
          __deletionAdapterOfIxritra.handleMultiple(photobooks);
          __db.setTransactionSuccessful();
          // Kotlin's Unit singleton is the required return value for a suspending function
          // declared to return Unit.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object save(final Ixritra ixritra, final Continuation<? super Unit> continuation) {
    // withTransaction runs the suspending block inside one Room transaction. Any DAO calls the
    // block makes through this instance therefore commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The body of save lives in IxritraDao's default method. Passing this DAO lets that method
        // call back into the insert, delete and get implementations defined here.
        return IxritraDao.DefaultImpls.save(IxritraDao_Impl.this, ixritra, __cont);
      }
    }, continuation);
  }

  @Override
  public Flow<List<Ixritra>> observeAll(final int userId) {
    // The query has one placeholder, filled with userId as a long.
    final String _sql = "SELECT * FROM ixritra WHERE userId LIKE ?";
    // acquire takes a pooled query object sized for one argument. The same object is reused by
    // every re-run of the flow below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The flow re-runs the query whenever the ixritra table is invalidated by a write. It emits
    // a fresh list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"ixritra"}, new Callable<List<Ixritra>>() {
      @Override
      public List<Ixritra> call() throws Exception {
        // The query runs again on every table invalidation, so each emission reflects the table's
        // current contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, because the order of SELECT * depends on the
          // table schema. getColumnIndexOrThrow fails fast if a column is missing.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // The productId property is stored in the column named formatId.
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "formatId");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUpdatingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatingDate");
          final int _cursorIndexOfRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
          final int _cursorIndexOfGroupRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRecipients");
          final int _cursorIndexOfDisplayedRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "displayedRecipients");
          final int _cursorIndexOfFrontCover = CursorUtil.getColumnIndexOrThrow(_cursor, "frontCover");
          final int _cursorIndexOfBackCover = CursorUtil.getColumnIndexOrThrow(_cursor, "backCover");
          final int _cursorIndexOfPageLayoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageLayoutId");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfGazetteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gazetteThemeId");
          // The list is pre-sized to the row count, so it does not grow while rows are added.
          final List<Ixritra> _result = new ArrayList<Ixritra>(_cursor.getCount());
          // The cursor starts before the first row. A user with no rows produces an empty list
          // rather than null.
          while(_cursor.moveToNext()) {
            final Ixritra _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final Integer _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
            }
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final Date _tmpUpdatingDate;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfUpdatingDate);
            // The stored long is turned back into a Date by the converter that produced it.
            _tmpUpdatingDate = __converters.toDate(_tmp);
            final List<Integer> _tmpRecipients;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRecipients)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRecipients);
            }
            // A NULL column is passed to the converter as null, and the converter decides which
            // list results.
            _tmpRecipients = __converters.toIntList(_tmp_1);
            final List<Integer> _tmpGroupRecipients;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGroupRecipients)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGroupRecipients);
            }
            _tmpGroupRecipients = __converters.toIntList(_tmp_2);
            final List<Integer> _tmpDisplayedRecipients;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDisplayedRecipients)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDisplayedRecipients);
            }
            _tmpDisplayedRecipients = __converters.toIntList(_tmp_3);
            final CardSide _tmpFrontCover;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfFrontCover)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfFrontCover);
            }
            // Each CardSide is rebuilt from its stored string, or from null when the column is
            // NULL.
            _tmpFrontCover = __converters.toCardSide(_tmp_4);
            final CardSide _tmpBackCover;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfBackCover)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfBackCover);
            }
            _tmpBackCover = __converters.toCardSide(_tmp_5);
            final int _tmpPageLayoutId;
            _tmpPageLayoutId = _cursor.getInt(_cursorIndexOfPageLayoutId);
            final List<CardSide> _tmpPages;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPages)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPages);
            }
            _tmpPages = __converters.toCardSideList(_tmp_6);
            final Map<String,String> _tmpOptions;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOptions);
            }
            // The options string is parsed back into a key-value map.
            _tmpOptions = __converters.toStringMap(_tmp_7);
            final List<String> _tmpPhotos;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPhotos);
            }
            // Photos are read through toStringList, which pairs with toStringJson on write.
            _tmpPhotos = __converters.toStringList(_tmp_8);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final Integer _tmpGazetteThemeId;
            if (_cursor.isNull(_cursorIndexOfGazetteThemeId)) {
              _tmpGazetteThemeId = null;
            } else {
              _tmpGazetteThemeId = _cursor.getInt(_cursorIndexOfGazetteThemeId);
            }
            // Constructor arguments are positional and must stay in the order of Ixritra's
            // constructor.
            _item = new Ixritra(_tmpId,_tmpProductId,_tmpOfferId,_tmpUserId,_tmpUpdatingDate,_tmpRecipients,_tmpGroupRecipients,_tmpDisplayedRecipients,_tmpFrontCover,_tmpBackCover,_tmpPageLayoutId,_tmpPages,_tmpOptions,_tmpPhotos,_tmpQuantity,_tmpGazetteThemeId);
            // Rows are appended in cursor order. The query has no ORDER BY, so that order is
            // whatever SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every run, but the statement is kept, because the flow may
          // re-run the query later.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is garbage collected. Releasing
        // it after one emission would break later re-queries.
        _statement.release();
      }
    });
  }

  @Override
  public Object get(final int id, final Continuation<? super Ixritra> continuation) {
    final String _sql = "SELECT * FROM ixritra WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The signal lets coroutine cancellation interrupt a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means this read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Ixritra>() {
      @Override
      public Ixritra call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "formatId");
          final int _cursorIndexOfOfferId = CursorUtil.getColumnIndexOrThrow(_cursor, "offerId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUpdatingDate = CursorUtil.getColumnIndexOrThrow(_cursor, "updatingDate");
          final int _cursorIndexOfRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
          final int _cursorIndexOfGroupRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "groupRecipients");
          final int _cursorIndexOfDisplayedRecipients = CursorUtil.getColumnIndexOrThrow(_cursor, "displayedRecipients");
          final int _cursorIndexOfFrontCover = CursorUtil.getColumnIndexOrThrow(_cursor, "frontCover");
          final int _cursorIndexOfBackCover = CursorUtil.getColumnIndexOrThrow(_cursor, "backCover");
          final int _cursorIndexOfPageLayoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "pageLayoutId");
          final int _cursorIndexOfPages = CursorUtil.getColumnIndexOrThrow(_cursor, "pages");
          final int _cursorIndexOfOptions = CursorUtil.getColumnIndexOrThrow(_cursor, "options");
          final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "photos");
          final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
          final int _cursorIndexOfGazetteThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "gazetteThemeId");
          final Ixritra _result;
          // Only the first row is read. If no row has the given id, the result is null instead of
          // an exception.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpProductId;
            _tmpProductId = _cursor.getInt(_cursorIndexOfProductId);
            final Integer _tmpOfferId;
            if (_cursor.isNull(_cursorIndexOfOfferId)) {
              _tmpOfferId = null;
            } else {
              _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
            }
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final Date _tmpUpdatingDate;
            final long _tmp;
            _tmp = _cursor.getLong(_cursorIndexOfUpdatingDate);
            _tmpUpdatingDate = __converters.toDate(_tmp);
            final List<Integer> _tmpRecipients;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRecipients)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRecipients);
            }
            _tmpRecipients = __converters.toIntList(_tmp_1);
            final List<Integer> _tmpGroupRecipients;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGroupRecipients)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGroupRecipients);
            }
            _tmpGroupRecipients = __converters.toIntList(_tmp_2);
            final List<Integer> _tmpDisplayedRecipients;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDisplayedRecipients)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDisplayedRecipients);
            }
            _tmpDisplayedRecipients = __converters.toIntList(_tmp_3);
            final CardSide _tmpFrontCover;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfFrontCover)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfFrontCover);
            }
            _tmpFrontCover = __converters.toCardSide(_tmp_4);
            final CardSide _tmpBackCover;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfBackCover)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfBackCover);
            }
            _tmpBackCover = __converters.toCardSide(_tmp_5);
            final int _tmpPageLayoutId;
            _tmpPageLayoutId = _cursor.getInt(_cursorIndexOfPageLayoutId);
            final List<CardSide> _tmpPages;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfPages)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPages);
            }
            _tmpPages = __converters.toCardSideList(_tmp_6);
            final Map<String,String> _tmpOptions;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfOptions)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfOptions);
            }
            _tmpOptions = __converters.toStringMap(_tmp_7);
            final List<String> _tmpPhotos;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfPhotos)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfPhotos);
            }
            _tmpPhotos = __converters.toStringList(_tmp_8);
            final int _tmpQuantity;
            _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
            final Integer _tmpGazetteThemeId;
            if (_cursor.isNull(_cursorIndexOfGazetteThemeId)) {
              _tmpGazetteThemeId = null;
            } else {
              _tmpGazetteThemeId = _cursor.getInt(_cursorIndexOfGazetteThemeId);
            }
            _result = new Ixritra(_tmpId,_tmpProductId,_tmpOfferId,_tmpUserId,_tmpUpdatingDate,_tmpRecipients,_tmpGroupRecipients,_tmpDisplayedRecipients,_tmpFrontCover,_tmpBackCover,_tmpPageLayoutId,_tmpPages,_tmpOptions,_tmpPhotos,_tmpQuantity,_tmpGazetteThemeId);
          } else {
            // A missing id is returned as null to the caller.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike observeAll, this query runs once, so the pooled statement is released as soon
          // as the cursor is done.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns an empty list. The Converters used above are created directly as a field rather than
  // supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
