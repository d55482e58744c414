/*
 * Runs the families query inside a transaction, in two passes over one cursor. The first pass
 * collects every family id as a key with an empty category list, and the DAO fills those lists.
 * The second pass rewinds and builds one CardFamilyWithCategories per row. The transaction is
 * committed only after all rows are built, and the finally blocks close the cursor and end the
 * transaction on every path.
 */
package cards.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.valribex.android.app.themes.domain.CardCategoryEntity;
import io.valribex.android.app.themes.domain.CardFamilyEntity;
import io.valribex.android.app.themes.domain.CardFamilyWithCategories;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the families of one product with their categories. Families and categories are read in one
 * transaction, so a family never comes back with another write's categories.
 */
public final class ObserveFamiliesCallable implements Callable<List<CardFamilyWithCategories>> {
    public final CardDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public ObserveFamiliesCallable(CardDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final List<CardFamilyWithCategories> call() throws Exception {
        dao.database.beginTransaction();
        try {
            Cursor query = DBUtil.query(dao.database, statement, true, null);
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                int productIdIndex = CursorUtil.getColumnIndexOrThrow(query, "productId");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(query, "name");
                int positionIndex = CursorUtil.getColumnIndexOrThrow(query, "position");
                int publishedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "publishedAt");
                int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(query, "updatedAt");
                int highlightedIndex = CursorUtil.getColumnIndexOrThrow(query, "highlighted");
                // Keyed by family id widened to long; an empty cursor leaves it empty, and the
                // result is then an empty list.
                LongSparseArray<ArrayList<CardCategoryEntity>> categories = new LongSparseArray<>();
                while (query.moveToNext()) {
                    categories.put(query.getLong(idIndex), new ArrayList<>());
                }
                // Rewinds to before the first row so the second loop, which starts with
                // moveToNext, reads row 0 again.
                query.moveToPosition(-1);
                dao.fillCategories(categories);
                List<CardFamilyWithCategories> result = new ArrayList<>(query.getCount());
                while (query.moveToNext()) {
                    // highlighted is stored as an integer: any nonzero value reads as true, 0 as
                    // false.
                    CardFamilyEntity family = new CardFamilyEntity(query.getInt(idIndex), query.getInt(productIdIndex), query.getString(nameIndex), query.getInt(positionIndex), query.getLong(publishedAtIndex), query.getLong(updatedAtIndex), query.getInt(highlightedIndex) != 0);
                    // The lookup uses the same long id as the first pass, so each family gets the
                    // list that fillCategories was handed for it.
                    result.add(new CardFamilyWithCategories(family, categories.get(query.getLong(idIndex))));
                }
                // Reached only when every row was read; an exception skips it, and endTransaction
                // then ends the transaction without committing.
                dao.database.setTransactionSuccessful();
                return result;
            } finally {
                query.close();
            }
        } finally {
            dao.database.endTransaction();
        }
    }
}
