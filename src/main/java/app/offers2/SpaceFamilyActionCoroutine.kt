/*
 * Opens family spaces through the fragment's familySpacesNavigation when the offer item's family
 * is FAMILY_SPACE; items of every other family are ignored.
 */
package app.offers2

import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.set.models.OfferViewItem

internal class SpaceFamilyActionCoroutine(
    private val productItem: OfferViewItem.WithoutProduct,
    private val self: OffersFragment
) {

    operator fun invoke() {
        when (productItem.family) {
            Product.Family.FAMILY_SPACE -> {
                self.familySpacesNavigation.invoke()
                return
            }
            else -> {}
        }
    }
}
