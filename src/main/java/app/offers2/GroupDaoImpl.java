/*
 * Implements the group repository on Room. Every write runs inside a transaction through
 * CoroutinesRoom.execute or withTransaction, using a shared INSERT OR REPLACE adapter or pooled
 * delete statements. Reads either run a one-shot query for a suspending caller or build a Flow
 * that re-queries whenever the group table changes. Small Callable and Function1 classes in this
 * package do much of the work and reach back into this object's adapter, converter and database
 * fields.
 */
package app.offers2;

import android.database.Cursor;
import android.os.CancellationSignal;

import io.valribex.android.app.data.model.Group;
import io.valribex.android.app.home.Converters;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabaseKt;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class GroupDaoImpl implements GroupRepository {
    /**
     * Shared by saveGroup and InsertGroupsCallable; because its statement is INSERT OR REPLACE,
     * saving an existing id overwrites that row instead of failing.
     */
    public final EntityInsertionAdapter insertAdapter;
    public final GroupDeleteStatement deleteAdapter;
    public final DeleteAllGroupsStatement deleteAllAdapter;
    public final Converters converters = new Converters();

    public GroupDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {

            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                Group entity = (Group) o;
                // Bind positions 1 to 3 follow the column order written in createQuery; reordering
                // one side without the other puts values into the wrong columns.
                statement.bindLong(1, entity.getId());
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                // The stored list is one string column; when the converter returns null, the
                // column is NULL and the read side later passes that null to parseIntList.
                String contactIds = GroupDaoImpl.this.converters.serializeIntList(entity.getContactIds());
                if (contactIds == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, contactIds);
                }
            }

            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `Group` (`id`,`name`,`contactIds`) VALUES (?,?,?)";
            }
        };
        this.deleteAdapter = new GroupDeleteStatement(database);
        this.deleteAllAdapter = new DeleteAllGroupsStatement(database);
    }

    @Override
    public final Object saveGroup(final Group group, Continuation<? super Unit> continuation) {
        // true marks this as a transactional write for CoroutinesRoom; the callable still opens
        // its own transaction around the single insert.
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                database.beginTransaction();
                try {
                    insertAdapter.insert(group);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object saveGroups(final Group[] groups, Continuation<? super List<Long>> $completion) {
        // The array is wrapped as a list so it can share InsertGroupsCallable with replaceGroups;
        // the result holds one row id per group, in array order.
        return CoroutinesRoom.execute(database, true, new InsertGroupsCallable(this, Arrays.asList(groups)), $completion);
    }

    public final Object delete(final Group[] groups, Continuation<? super Unit> $completion) {
        // Rows are matched by id only; the other fields of the passed groups play no part.
        return CoroutinesRoom.execute(database, true, new DeleteGroupsCallable(this, groups), $completion);
    }

    @Override
    public final Flow observeGroups() {
        // SELECT * returns every column and the callable finds each by name, so extra table
        // columns do not break the mapping.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `group`", 0);
        Callable<List<? extends Group>> callable = new GroupListQueryCallable(this, statement);
        // Room watches the tables named here; any write to group, including deleteAllGroups and
        // syncGroups, triggers a new query and a new emission.
        return CoroutinesRoom.createFlow(database, false, new String[]{"group"}, callable);
    }

    @Override
    public final Flow observeGroup(int id) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `group` WHERE id = ? LIMIT 1", 1);
        // The id is bound once, so every emission of this Flow refers to the same id; the callable
        // emits null while no such row exists.
        statement.bindLong(1, id);
        Callable<Group> callable = new GroupQueryCallable(this, statement);
        return CoroutinesRoom.createFlow(database, false, new String[]{"group"}, callable);
    }

    @Override
    public final Object getGroup(int id, Continuation<? super Group> continuation) {
        // Unlike the Flow queries, this one is released in the callable's finally block after its
        // single run, so the callable is used once.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM `group` WHERE id = ? LIMIT 1", 1);
        statement.bindLong(1, id);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable<Group> callable = new Callable<Group>() {
            @Override
            public Group call() throws Exception {
                RoomDatabase db = database;
                RoomSQLiteQuery _stmt = statement;
                Group group = null;
                Cursor _cursor = DBUtil.query(db, _stmt, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    int _cursorIndexOfContactIds = CursorUtil.getColumnIndexOrThrow(_cursor, "contactIds");
                    // LIMIT 1 plus moveToFirst reads at most one row; with no match, group stays
                    // null and null becomes the suspending result.
                    if (_cursor.moveToFirst()) {
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final List<Integer> _tmpContactIds;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfContactIds)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfContactIds);
                        }
                        _tmpContactIds = converters.parseIntList(_tmp);
                        group = new Group(_tmpId, _tmpName, _tmpContactIds);
                    }
                } finally {
                    _cursor.close();
                    statement.release();
                }
                return group;
            }
        };
        return CoroutinesRoom.execute(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object deleteAllGroups(Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable() {
            @Override
            public Object call() throws Exception {
                // The pooled statement is taken before the transaction begins and returned in
                // finally after endTransaction, even when the delete throws.
                SupportSQLiteStatement statement = deleteAllAdapter.acquire();
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllAdapter.release(statement);
                }
            }
        }, $completion);
    }

    @Override
    public final Object syncGroups(List<Group> groups, Continuation<? super Unit> continuation) {
        // withTransaction runs the repository's default syncGroups body inside one transaction, so
        // its reads and writes commit or roll back together.
        return RoomDatabaseKt.withTransaction(database, new GroupListTransactionBlock(this, groups), continuation);
    }

    @Override
    public final Object replaceGroups(List<Group> groups, Continuation<? super List<Long>> resultKeys) {
        // Same callable as saveGroups, but taking a list; existing ids are overwritten, and groups
        // missing from the list stay in the table.
        return CoroutinesRoom.execute(this.database, true, new InsertGroupsCallable(this, groups), resultKeys);
    }

    /**
     * Set in the constructor; the group callables read the database through this field.
     */
    public final RoomDatabase database;

}
