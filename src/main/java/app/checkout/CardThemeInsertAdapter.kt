package app.checkout

import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.themes.model.CardTheme

class CardThemeInsertAdapter(__db: q4.a0_2) : q4.n_2(__db) {
    /**
     * Nine placeholders are bound at positions 1 to 9 in column order, with the image's three
     * fields spread into the image_* columns.
     */
    override fun b(): String = "INSERT OR REPLACE INTO `CardTheme` (`id`,`position`,`createdAt`,`updatedAt`,`layoutId`,`categoryId`,`image_previewUrl`,`image_standardUrl`,`image_updatedAt`) VALUES (?,?,?,?,?,?,?,?,?)"

    override fun d(statement: v4.f_2, entity: Any) {
        val theme = entity as CardTheme
        statement.F(1, theme.id.toLong())
        statement.F(2, theme.position.toLong())
        statement.F(3, theme.createdAt)
        statement.F(4, theme.updatedAt)
        statement.F(5, theme.layoutId.toLong())
        statement.F(6, theme.categoryId.toLong())
        val _tmpImage: Image? = theme.image
        if (_tmpImage != null) {
            val _tmpPreviewUrl: String? = _tmpImage.previewUrl
            if (_tmpPreviewUrl == null) {
                statement.e0(7)
            } else {
                statement.q(7, _tmpPreviewUrl)
            }
            val _tmpStandardUrl: String? = _tmpImage.standardUrl
            if (_tmpStandardUrl == null) {
                statement.e0(8)
            } else {
                statement.q(8, _tmpStandardUrl)
            }
            val _tmpUpdatedAt: Long? = _tmpImage.updatedAt
            if (_tmpUpdatedAt == null) {
                statement.e0(9)
            } else {
                statement.F(9, _tmpUpdatedAt)
            }
        } else {
            statement.e0(7)
            statement.e0(8)
            statement.e0(9)
        }
    }
}
