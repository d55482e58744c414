package app.checkout

import io.valribex.android.app.data.themes.model.CardTheme

class CardThemeDeleteAdapter(__db: q4.a0_2) : q4.m_2(__db) {
    override fun b(): String = "DELETE FROM `CardTheme` WHERE `id` = ?"

    override fun d(statement: v4.f_2, entity: Any) {
        // Only the id is bound, so no other field affects which row is deleted.
        statement.F(1, (entity as CardTheme).id.toLong())
    }
}
