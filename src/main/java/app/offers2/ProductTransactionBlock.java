/*
 * Adapts the product repository's default syncProducts body into a one-argument function; whoever
 * invokes it must pass a Continuation, which is cast before being handed on with this DAO and
 * product list.
 */
package app.offers2;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ProductTransactionBlock implements Function1 {

    public final ProductDaoImpl dao;
    public final List products;

    @Override
    public final Object invoke(Object obj) {
        return ProductRepository.DefaultImpls.syncProducts(this.dao, this.products, (Continuation) obj);
    }

    public ProductTransactionBlock(ProductDaoImpl dao, List products) {
        super();
        this.dao = dao;
        this.products = products;
    }
}
