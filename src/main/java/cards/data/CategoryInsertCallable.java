/*
 * Callable that inserts a list of CardCategoryEntity through the DAO's category adapter in one
 * database transaction and returns Unit to the suspending caller.
 */
package cards.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class CategoryInsertCallable implements Callable {
    public final CardDaoImpl dao;
    public final List entities;

    public CategoryInsertCallable(CardDaoImpl cardDaoImpl, ArrayList arrayList) {
        this.dao = cardDaoImpl;
        this.entities = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        CardDaoImpl cardDaoImpl = this.dao;
        RoomDatabase database = cardDaoImpl.database;
        database.beginTransaction();
        try {
            cardDaoImpl.categoryInsertAdapter.insert(this.entities);
            // If insert throws, this line is skipped and endTransaction rolls the whole list back,
            // so no partial batch stays written.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
