/*
 * Room shared statement that empties the CardCategory table; DeleteCategoriesCallable acquires,
 * runs and releases it inside a transaction.
 */
package cards.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CardCategoryDeleteQuery extends SharedSQLiteStatement {
    public CardCategoryDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CardCategory";
    }
}
