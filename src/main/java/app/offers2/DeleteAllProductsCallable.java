package app.offers2;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Clears the products table through the DAO's shared delete-all statement.
 */
public final class DeleteAllProductsCallable implements Callable<Unit> {

    public final ProductDaoImpl dao;

    public final Unit call() throws Exception {
        // The statement is taken before b() and handed back after i() in the finally, even when
        // t() throws.
        v4.f_2 stmt = this.dao.deleteAllQuery.a();
        q4.a0_2 db = this.dao.database;
        db.b();
        try {
            stmt.t();
            db.l();
            return Unit.INSTANCE;
        } finally {
            db.i();
            this.dao.deleteAllQuery.c(stmt);
        }
    }

    public DeleteAllProductsCallable(ProductDaoImpl dao) {
        super();
        this.dao = dao;
    }

}
