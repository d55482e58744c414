/*
 * Adapts the DAO's replaceOrders default implementation to a one-argument function. The DAO, order
 * list and replace flag are captured when it is built, and the continuation is supplied when it is
 * invoked.
 */
package app.history.ui;

import io.valribex.android.app.history.model.Order;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class InsertOrdersFunction implements Function1 {
    public final OrderDaoImpl $database;
    public final List<Order> $orders;
    public final boolean $replaceExisting;

    public InsertOrdersFunction(OrderDaoImpl ordersDaoImpl, List<Order> orders, boolean replaceExisting) {
        this.$database = ordersDaoImpl;
        this.$orders = orders;
        this.$replaceExisting = replaceExisting;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        // The argument must be a Continuation, or the cast throws ClassCastException.
        Continuation continuation = (Continuation) input;
        OrderDaoImpl ordersDao_Impl = this.$database;
        // getClass() throws NullPointerException when the DAO is null, so a missing DAO fails here
        // before replaceOrders runs.
        ordersDao_Impl.getClass();
        return OrderDao.DefaultImpls.replaceOrders(ordersDao_Impl, this.$orders, this.$replaceExisting, continuation);
    }
}
