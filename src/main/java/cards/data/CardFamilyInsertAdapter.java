/*
 * Room insertion adapter that writes CardFamilyEntity objects into CardFamily by binding each
 * field to the matching placeholder; FamilyInsertCallable drives it inside a transaction.
 */
package cards.data;

import io.valribex.android.app.themes.domain.CardFamilyEntity;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CardFamilyInsertAdapter extends EntityInsertionAdapter {
    public CardFamilyInsertAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Indexes follow the column list in createQuery, 1 for id through 7 for highlighted; only name
     * may be bound as NULL.
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CardFamilyEntity cardFamilyEntity = (CardFamilyEntity) obj;
        statement.bindLong(1, cardFamilyEntity.id);
        statement.bindLong(2, cardFamilyEntity.productId);
        if (cardFamilyEntity.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, cardFamilyEntity.name);
        }
        statement.bindLong(4, cardFamilyEntity.position);
        statement.bindLong(5, cardFamilyEntity.publishedAt);
        statement.bindLong(6, cardFamilyEntity.updatedAt);
        // SQLite has no boolean type, so highlighted is stored as 1 for true and 0 for false.
        statement.bindLong(7, cardFamilyEntity.highlighted ? 1L : 0L);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE lets a row that hits a uniqueness constraint replace the existing row.
        return "INSERT OR REPLACE INTO `CardFamily` (`id`,`productId`,`name`,`position`,`publishedAt`,`updatedAt`,`highlighted`) VALUES (?,?,?,?,?,?,?)";
    }
}
