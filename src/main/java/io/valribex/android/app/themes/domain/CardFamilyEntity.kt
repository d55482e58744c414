/*
 * Holds a card family with a non-null name, each value exposed to Java as a plain field.
 */
package io.valribex.android.app.themes.domain

class CardFamilyEntity(
    @JvmField val id: Int,
    @JvmField val productId: Int,
    @JvmField val name: String,
    @JvmField val position: Int,
    @JvmField val publishedAt: Long,
    @JvmField val updatedAt: Long,
    @JvmField val highlighted: Boolean
)
