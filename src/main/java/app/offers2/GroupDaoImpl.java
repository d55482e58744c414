package app.offers2;

import android.database.Cursor;
import android.os.CancellationSignal;

import io.valribex.android.app.data.model.Group;
import io.valribex.android.app.home.Converters;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.a1_2;

/**
 * Room-style DAO for the `Group` table. SQLite matches table names without regard to case, so
 * `Group` and `group` name the same table. The backticks are needed because GROUP is an SQL
 * keyword.
 */
public final class GroupDaoImpl implements GroupRepository {
    public final q4.n_2 insertAdapter;
    public final GroupDeleteStatement deleteAdapter;
    public final DeleteAllGroupsStatement deleteAllAdapter;
    public final Converters converters = new Converters();

    public GroupDaoImpl(q4.a0_2 database) {
        super();
        this.database = database;
        // Binds one Group to the three placeholders of the INSERT below. Indices 1 to 3 must
        // follow the column order written in that SQL.
        this.insertAdapter = new q4.n_2(database) {

            @Override
            public final void d(v4.f_2 statement, Object o) {
                Group entity = (Group) o;
                statement.F(1, entity.getId());
                // A null name is bound through e0 rather than passed to q.
                if (entity.getName() == null) {
                    statement.e0(2);
                } else {
                    statement.q(2, entity.getName());
                }
                // A null result from the converter is stored as a NULL column, the same as a null
                // name.
                String contactIds = GroupDaoImpl.this.converters.serializeIntList(entity.getContactIds());
                if (contactIds == null) {
                    statement.e0(3);
                } else {
                    statement.q(3, contactIds);
                }
            }

            @Override
            public final String b() {
                // OR REPLACE makes a row that hits a uniqueness conflict replace the existing one
                // instead of failing.
                return "INSERT OR REPLACE INTO `Group` (`id`,`name`,`contactIds`) VALUES (?,?,?)";
            }
        };
        this.deleteAdapter = new GroupDeleteStatement(database);
        this.deleteAllAdapter = new DeleteAllGroupsStatement(database);
    }

    @Override
    public final Object insert(final Group group, Continuation<? super Unit> continuation) {
        return q4.j_2.b(database, new Callable() {
            @Override
            public Object call() throws Exception {
                database.b();
                try {
                    // The statement is taken per call and handed back through c() in the inner
                    // finally, even when binding or B0 throws.
                    v4.f_2 statement = insertAdapter.a();
                    try {
                        insertAdapter.d(statement, group);
                        statement.B0();
                    } finally {
                        insertAdapter.c(statement);
                    }
                    // Reached only when the write did not throw. Otherwise the outer finally goes
                    // straight to i().
                    database.l();
                    return Unit.INSTANCE;
                } finally {
                    database.i();
                }
            }
        }, continuation);
    }

    @Override
    public final Object delete(final Group[] groups, DeleteGroupsContinuation $completion) {
        // All the work for this call is done in DeleteGroupsCallable.
        return q4.j_2.b(database, new DeleteGroupsCallable(this, groups), $completion);
    }

    @Override
    public final a1_2 observeAll() {
        // Table names in the array are given as the query spells them.
        q4.g0_2 statement = q4.g0_2.f(0, "SELECT * FROM `group`");
        Callable<List<? extends Group>> callable = new GroupListQueryCallable(this, statement);
        return q4.j_2.a(database, false, new String[]{"group"}, callable);
    }

    @Override
    public final a1_2 observeById(int id) {
        // LIMIT 1 keeps at most one row even if ids were not unique.
        q4.g0_2 statement = q4.g0_2.f(1, "SELECT * FROM `group` WHERE id = ? LIMIT 1");
        statement.F(1, id);
        Callable<Group> callable = new GroupQueryCallable(this, statement);
        return q4.j_2.a(database, false, new String[]{"group"}, callable);
    }

    @Override
    public final Object getById(int id, Continuation<? super Group> continuation) {
        // This statement is used for one read only, so it is released in the finally below. The
        // observe variants keep theirs.
        final q4.g0_2 statement = q4.g0_2.f(1, "SELECT * FROM `group` WHERE id = ? LIMIT 1");
        statement.F(1, id);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final Callable<Group> callable = new Callable<Group>() {
            @Override
            public Group call() throws Exception {
                q4.a0_2 db = database;
                q4.g0_2 _stmt = statement;
                Group group = null;
                Cursor _cursor = s4.c_2.a(db, _stmt, false);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter.
                    int _cursorIndexOfId = s4.b_2.b(_cursor, "id");
                    int _cursorIndexOfName = s4.b_2.b(_cursor, "name");
                    int _cursorIndexOfContactIds = s4.b_2.b(_cursor, "contactIds");
                    // With no matching row the cursor cannot move to a first row, and null is
                    // returned.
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
                        // A NULL contactIds column reaches parseIntList as null.
                        _tmpContactIds = converters.parseIntList(_tmp);
                        group = new Group(_tmpId, _tmpName, _tmpContactIds);
                    }
                } finally {
                    _cursor.close();
                    statement.g();
                }
                return group;
            }
        };
        return q4.j_2.c(database, false, cancellationSignal, callable, continuation);
    }

    @Override
    public final Object deleteAll(Continuation<? super Unit> $completion) {
        return q4.j_2.b(database, new Callable() {
            @Override
            public Object call() throws Exception {
                // The statement is taken before b() and handed back in the finally only after i()
                // has run.
                v4.f_2 statement = deleteAllAdapter.a();
                database.b();
                try {
                    statement.t();
                    database.l();
                    return Unit.INSTANCE;
                } finally {
                    database.i();
                    deleteAllAdapter.c(statement);
                }
            }
        }, $completion);
    }

    @Override
    public final Object updateAll(List groups, GroupUpdateContinuation continuation) {
        // The whole list update runs as one block through GroupListTransactionBlock.
        return q4.d0_2.b(database, new GroupListTransactionBlock(this, groups), continuation);
    }

    @Override
    public final Object insertAll(List groups, ResultKeys resultKeys) {
        // All rows go through one InsertGroupsCallable call, so one l()/i() pair covers the batch.
        return q4.j_2.b(this.database, new InsertGroupsCallable(this, groups), resultKeys);
    }

    public final q4.a0_2 database;

}
