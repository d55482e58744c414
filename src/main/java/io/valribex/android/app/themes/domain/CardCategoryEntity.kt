package io.valribex.android.app.themes.domain

/**
 * A row of the CardCategory table; familyId references CardFamily.id.
 */
class CardCategoryEntity(
    @JvmField val id: Int,
    @JvmField val name: String,
    @JvmField val code: String,
    @JvmField val position: Int,
    @JvmField val previewUrl: String,
    @JvmField val publishedAt: Long,
    @JvmField val updatedAt: Long,
    @JvmField val familyId: Int
)
