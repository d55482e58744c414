package app.history.ui

import io.valribex.android.app.history.model.Order
import q4.a0_2
import q4.m_2
import v4.f_2

class OrderDeleteAdapter(
    database: a0_2,
) : m_2(database) {
    /**
     * Deletes by id only, so the other fields of the passed order are ignored.
     */
    override fun b(): String = "DELETE FROM `Order` WHERE `id` = ?"

    override fun d(statement: f_2, entity: Any?) {
        statement.F(1, (entity as Order).id.toLong())
    }
}
