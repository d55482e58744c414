package app.offers2;

import io.valribex.android.app.onepunch.models.Product;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts the whole array between one b() and one i(). l() is reached only if no row threw.
 */
public final class InsertProductsCallable implements Callable<Unit> {

    public final ProductDaoImpl dao;
    public final Product[] products;

    public final Unit call() throws Exception {
        q4.a0_2 db = this.dao.database;
        db.b();
        try {
            // This adapter is passed an array, while the group and layout inserts pass a List to
            // e().
            this.dao.insertAdapter.f(this.products);
            db.l();
            return Unit.INSTANCE;
        } finally {
            db.i();
        }
    }

    public InsertProductsCallable(ProductDaoImpl dao, Product[] products) {
        super();
        this.dao = dao;
        this.products = products;
    }
}
