package cards.data;

import roomdb.DatabaseConnection;
import roomdb.SharedSqlStatement;

/**
 * Shared statement that deletes every CardFamily row; there is no WHERE clause.
 */
public final class CardFamilyDeleteQuery extends SharedSqlStatement {
    public CardFamilyDeleteQuery(DatabaseConnection database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CardFamily";
    }
}
