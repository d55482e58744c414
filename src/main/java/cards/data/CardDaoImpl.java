/*
 * Room data access for card families and categories: the insert adapters and delete statements
 * built in the constructor share one RoomDatabase, and each write is wrapped in a Callable or
 * function that CoroutinesRoom.execute or withTransaction runs inside a transaction. Reads either
 * run once, as in getCategoryById, or become a Flow in observeFamilies that Room re-runs when
 * CardCategory or CardFamily change. fillCategories loads, for a set of family ids, every matching
 * category into lists keyed by family id, splitting large key sets into batches.
 */
package cards.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.valribex.android.app.themes.domain.CardCategoryEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;

import androidx.collection.LongSparseArray;

import androidx.room.util.StringUtil;

public final class CardDaoImpl implements IxritraDao {
    /**
     * Shared by every adapter, statement and callable here; the callables reach it back through
     * this field.
     */
    public final RoomDatabase database;
    public final CardCategoryDeleteQuery categoryDeleteQuery;
    public final CardCategoryInsertAdapter categoryInsertAdapter;
    public final CardFamilyDeleteQuery familyDeleteQuery;
    public final CardFamilyInsertAdapter familyInsertAdapter;

    /**
     * All four statements are created here against the same database and kept for the DAO's
     * lifetime; the callables read them through these fields.
     */
    public CardDaoImpl(RoomDatabase database) {
        this.database = database;
        this.familyInsertAdapter = new CardFamilyInsertAdapter(database);
        this.categoryInsertAdapter = new CardCategoryInsertAdapter(database);
        this.familyDeleteQuery = new CardFamilyDeleteQuery(database);
        this.categoryDeleteQuery = new CardCategoryDeleteQuery(database);
    }

    /**
     * Appends to each list in urlMap the CardCategory rows whose familyId equals that list's key;
     * lists are filled in place and nothing is returned. An empty map issues no query.
     */
    public final void fillCategories(LongSparseArray<ArrayList<CardCategoryEntity>> urlMap) {
        if (urlMap.isEmpty()) {
            return;
        }
        // Split into batches of 999 to stay under the SQLite bind-argument limit
        if (urlMap.size() > 999) {
            // For example, with 2500 keys the count reaches 999 at index 998 and again at 1997,
            // each time recursing with a full batch small enough to query, and the remaining 502
            // go in the trailing call; with exactly 1998 keys the count ends at 0 and no trailing
            // call is made.
            LongSparseArray<ArrayList<CardCategoryEntity>> urlMap2 = new LongSparseArray<>(999);
            int size = urlMap.size();
            int batchCount = 0;
            for (int index = 0; index < size; index++) {
                urlMap2.put(urlMap.keyAt(index), urlMap.valueAt(index));
                batchCount++;
                if (batchCount == 999) {
                    fillCategories(urlMap2);
                    urlMap2 = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                fillCategories(urlMap2);
                return;
            }
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder().append("SELECT `id`,`name`,`code`,`position`,`previewUrl`,`publishedAt`,`updatedAt`,`familyId` FROM `CardCategory` WHERE `familyId` IN (");
        int count = urlMap.size();
        // Each key becomes one ? in the IN list, so n keys give n placeholders and the query is
        // acquired for n arguments.
        StringUtil.appendPlaceholders(newStringBuilder, count);
        newStringBuilder.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.toString(), count + 0);
        // SQLite argument indexes start at 1, so the key at position k in the map is bound at k+1.
        int argIndex = 1;
        for (int keyIndex = 0; keyIndex < urlMap.size(); keyIndex++) {
            acquire.bindLong(argIndex, urlMap.keyAt(keyIndex));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Without a familyId column the rows cannot be matched to a list, so it returns early;
            // the finally block still closes the cursor.
            int familyIdIndex = CursorUtil.getColumnIndex(query, "familyId");
            if (familyIdIndex == -1) {
                return;
            }
            while (query.moveToNext()) {
                long familyId = query.getLong(familyIdIndex);
                // Rows whose family id has no list, or a null list, are read but dropped.
                ArrayList<CardCategoryEntity> arrayList = urlMap.get(familyId, null);
                if (arrayList != null) {
                    // Columns are read by position 0 to 7, which holds only while the SELECT list
                    // above keeps the order id, name, code, position, previewUrl, publishedAt,
                    // updatedAt, familyId.
                    arrayList.add(new CardCategoryEntity(query.getInt(0), query.isNull(1) ? null : query.getString(1), query.isNull(2) ? null : query.getString(2), query.getInt(3), query.isNull(4) ? null : query.getString(4), query.getLong(5), query.getLong(6), query.getInt(7)));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Deletes every CardCategory row, suspending until DeleteCategoriesCallable has run inside a
     * transaction.
     */
    public final Object deleteCategories(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteCategoriesCallable(this), continuation);
    }

    /**
     * Deletes every CardFamily row the same way, through DeleteFamiliesCallable.
     */
    @Override
    public final Object deleteFamilies(Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteFamiliesCallable(this), continuation);
    }

    /**
     * Returns the category with the given id, or null when no row matches, running the read with a
     * cancellation signal and outside a transaction.
     */
    @Override
    public final Object getCategoryById(final int id, Continuation<? super CardCategoryEntity> continuation) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT * \n            FROM CardCategory \n            WHERE id = ? \n            LIMIT 1\n        ", 1);
        acquire.bindLong(1, id);
        CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable() {
            @Override // java.util.concurrent.Callable
            public final Object call() throws Exception {
                CardCategoryEntity cardCategoryEntity = null;
                Cursor query = DBUtil.query(CardDaoImpl.this.database, acquire, false, null);
                try {
                    // Columns are found by name because the query uses SELECT *; a missing column
                    // throws instead of giving -1.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int codeIndex = CursorUtil.getColumnIndexOrThrow(query, "code");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(query, "position");
                    int previewUrlIndex = CursorUtil.getColumnIndexOrThrow(query, "previewUrl");
                    int publishedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "publishedAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                    int familyIdIndex = CursorUtil.getColumnIndexOrThrow(query, "familyId");
                    if (query.moveToFirst()) {
                        cardCategoryEntity = new CardCategoryEntity(query.getInt(idIndex), query.isNull(nameIndex) ? null : query.getString(nameIndex), query.isNull(codeIndex) ? null : query.getString(codeIndex), query.getInt(positionIndex), query.isNull(previewUrlIndex) ? null : query.getString(previewUrlIndex), query.getLong(publishedAtIndex), query.getLong(updatedAtIndex), query.getInt(familyIdIndex));
                    }
                    // cardCategoryEntity stays null when moveToFirst finds no row.
                    return cardCategoryEntity;
                } finally {
                    query.close();
                    // The acquired query is released in the same finally as the cursor, once the
                    // single read is done.
                    acquire.release();
                }
            }
        }, continuation);
    }

    /**
     * Hands the list to CategoryInsertCallable, which inserts it with INSERT OR REPLACE in one
     * transaction.
     */
    @Override
    public final Object insertCategories(ArrayList arrayList, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new CategoryInsertCallable(this, arrayList), continuation);
    }

    /**
     * Hands the list to FamilyInsertCallable, which writes it in one transaction.
     */
    @Override
    public final Object insertFamilies(ArrayList arrayList, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new FamilyInsertCallable(this, arrayList), continuation);
    }

    /**
     * Emits the CardFamily rows of one product ordered by position, querying again whenever Room
     * sees a write to a watched table.
     */
    @Override
    public final Flow observeFamilies(int productId) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n            SELECT * \n            FROM CardFamily \n            WHERE productId = ? \n            ORDER BY position\n        ", 1);
        acquire.bindLong(1, productId);
        // CardCategory is watched too, so a category change makes the flow emit again even though
        // the SQL reads only CardFamily.
        String[] tableNames = {"CardCategory", "CardFamily"};
        ObserveFamiliesCallable callable = new ObserveFamiliesCallable(this, acquire);
        return CoroutinesRoom.createFlow(this.database, true, tableNames, callable);
    }

    /**
     * Runs CategoryInsertFunction inside withTransaction, so the steps of
     * IxritraDao.DefaultImpls.replaceCategories commit or roll back together.
     */
    @Override
    public final Object replaceCategories(ArrayList arrayList, Continuation continuation) {
        CategoryInsertFunction categoryInsertFunction = new CategoryInsertFunction(this, arrayList);
        return RoomDatabaseKt.withTransaction(this.database, categoryInsertFunction, continuation);
    }
}
