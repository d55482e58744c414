package cards.data;

import roomdb.DatabaseConnection;
import roomdb.SharedSqlStatement;

/**
 * Shared statement that deletes every CardCategory row; there is no WHERE clause.
 */
public final class CardCategoryDeleteQuery extends SharedSqlStatement {
    public CardCategoryDeleteQuery(DatabaseConnection database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CardCategory";
    }
}
