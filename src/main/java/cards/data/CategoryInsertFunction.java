/*
 * One-argument function that withTransaction invokes with a continuation; it forwards the DAO and
 * the stored list to IxritraDao.DefaultImpls.replaceCategories.
 */
package cards.data;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class CategoryInsertFunction implements Function1 {
    public final CardDaoImpl dao;
    public final List params;

    public CategoryInsertFunction(CardDaoImpl cardDaoImpl, ArrayList arrayList) {
        this.dao = cardDaoImpl;
        this.params = arrayList;
    }

    /**
     * obj is the continuation passed in by the caller, so the forwarded call suspends within the
     * transaction block.
     */
    @Override
    public final Object invoke(Object obj) {
        CardDaoImpl cardDaoImpl = this.dao;
        // getClass fails fast with NullPointerException if the DAO is null.
        cardDaoImpl.getClass();
        return IxritraDao.DefaultImpls.replaceCategories(cardDaoImpl, (ArrayList) this.params, (Continuation) obj);
    }
}
