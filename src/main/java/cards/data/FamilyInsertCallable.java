/*
 * Callable that inserts a list of CardFamilyEntity through the DAO's family adapter in one
 * database transaction and returns Unit to the suspending caller.
 */
package cards.data;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.RoomDatabase;

public final class FamilyInsertCallable implements Callable {
    public final CardDaoImpl dao;
    public final List entities;

    public FamilyInsertCallable(CardDaoImpl cardDaoImpl, ArrayList arrayList) {
        this.dao = cardDaoImpl;
        this.entities = arrayList;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        CardDaoImpl cardDaoImpl = this.dao;
        RoomDatabase database = cardDaoImpl.database;
        database.beginTransaction();
        try {
            cardDaoImpl.familyInsertAdapter.insert(this.entities);
            // Skipped when insert throws, so endTransaction then rolls back every family in the
            // list rather than keeping the rows already written.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
