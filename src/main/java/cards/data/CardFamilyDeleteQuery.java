/*
 * Room shared statement that empties the CardFamily table; DeleteFamiliesCallable acquires, runs
 * and releases it inside a transaction.
 */
package cards.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CardFamilyDeleteQuery extends SharedSQLiteStatement {
    public CardFamilyDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CardFamily";
    }
}
