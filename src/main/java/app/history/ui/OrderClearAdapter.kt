package app.history.ui

import q4.a0_2
import q4.k0_2

class OrderClearAdapter(
    database: a0_2,
) : k0_2(database) {
    /**
     * Removes every order row; `order` and `Order` name the same table in SQLite.
     */
    override fun b(): String = "DELETE FROM `order`"
}
