/*
 * Room insertion adapter that writes CardCategoryEntity objects into CardCategory, one row per
 * entity, by binding each field to its placeholder; CategoryInsertCallable drives it through
 * insert inside a transaction.
 */
package cards.data;

import io.valribex.android.app.themes.domain.CardCategoryEntity;

import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CardCategoryInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that breaks a uniqueness constraint deletes the clashing row
        // instead of aborting the insert.
        return "INSERT OR REPLACE INTO `CardCategory` (`id`,`name`,`code`,`position`,`previewUrl`,`publishedAt`,`updatedAt`,`familyId`) VALUES (?,?,?,?,?,?,?,?)";
    }

    public CardCategoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Placeholder indexes are 1-based and must follow the column order in createQuery, id at 1
        // through familyId at 8. Nullable strings go through bindNull and numbers are bound as
        // longs, so a category with a null previewUrl stores SQL NULL at index 5.
        CardCategoryEntity cardCategoryEntity = (CardCategoryEntity) obj;
        statement.bindLong(1, cardCategoryEntity.id);
        if (cardCategoryEntity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, cardCategoryEntity.name);
        }
        if (cardCategoryEntity.code == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, cardCategoryEntity.code);
        }
        statement.bindLong(4, cardCategoryEntity.position);
        if (cardCategoryEntity.previewUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, cardCategoryEntity.previewUrl);
        }
        statement.bindLong(6, cardCategoryEntity.publishedAt);
        statement.bindLong(7, cardCategoryEntity.updatedAt);
        statement.bindLong(8, cardCategoryEntity.familyId);
    }
}
