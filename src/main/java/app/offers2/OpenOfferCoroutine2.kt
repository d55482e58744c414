/*
 * Opens an offer by wrapping the item as ProductPresentationData and passing it to the fragment's
 * offer launcher with a null second argument.
 */
package app.offers2

import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.set.models.OfferViewItem
import offers.ProductPresentationData

class OpenOfferCoroutine2(private val fragment: OffersFragment, private val item: OfferViewItem) {
    suspend fun open() {
        fragment.offerLauncher.launch(ProductPresentationData(item), null)
    }
}
