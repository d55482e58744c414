package io.valribex.android.app.themes.domain

/**
 * Here name is non-null and no categories are held.
 */
class CardFamilyEntity(
    val id: Int,
    val productId: Int,
    val name: String,
    val position: Int,
    val publishedAt: Long,
    val updatedAt: Long,
    val highlighted: Boolean
)
