/*
 * Maps one network family to a CardFamilyWithCategories for the database: null names and codes
 * become empty strings and a null category list becomes no categories.
 */
package cards

import io.valribex.android.app.themes.data.NetworkCardFamily
import io.valribex.android.app.themes.domain.CardCategoryEntity
import io.valribex.android.app.themes.domain.CardFamilyEntity
import io.valribex.android.app.themes.domain.CardFamilyWithCategories

/** Turns a family of the families call into its CardFamily row and CardCategory rows. */
class NetworkCardFamilyMapper {
    fun toEntity(family: NetworkCardFamily) = CardFamilyWithCategories(
        CardFamilyEntity(
            family.id, family.productId, family.name.orEmpty(), family.position,
            family.publishedAt, family.updatedAt, family.highlighted
        ),
        family.categories.orEmpty().map {
            // Each category is tied to its family through family.id; a missing cover or preview
            // URL is stored as an empty string.
            CardCategoryEntity(
                it.id, it.name.orEmpty(), it.code.orEmpty(), it.position,
                it.cover?.previewUrl.orEmpty(), it.publishedAt, it.updatedAt, family.id
            )
        }
    )
}
