/*
 * Wraps the DAO's default replaceAll as a one-argument function whose argument is the coroutine
 * Continuation, with the DAO and the item list bound in advance.
 */
package offers;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class InsertListFunction implements Function1 {
    public final OfferDaoImpl database;
    public final List items;

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        OfferDaoImpl offerDaoImpl = this.database;
        // replaceAll's result is passed back to the caller unchanged.
        return OfferDao.DefaultImpls.replaceAll(offerDaoImpl, this.items, continuation);
    }

    public InsertListFunction(OfferDaoImpl offerDaoImpl, List list) {
        this.database = offerDaoImpl;
        this.items = list;
    }
}
