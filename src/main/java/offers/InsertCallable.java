/*
 * Inserts a whole list of offers through the DAO's insertion adapter in one transaction and
 * returns Unit.
 */
package offers;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;


public final class InsertCallable implements Callable {
    public final OfferDaoImpl database;
    public final List items;

    @Override
    public final Object call() throws Exception {
        OfferDaoImpl offerDaoImpl = this.database;
        RoomDatabase database = offerDaoImpl.get__db();
        database.beginTransaction();
        try {
            offerDaoImpl.get__insertionAdapterOfOffer().insert(this.items);
            // This is reached only when every insert succeeded; otherwise endTransaction in
            // finally rolls back the entire list, so no partial batch remains.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }

    public InsertCallable(OfferDaoImpl offerDaoImpl, List list) {
        this.database = offerDaoImpl;
        this.items = list;
    }
}
