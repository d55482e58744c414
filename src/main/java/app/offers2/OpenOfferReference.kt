/*
 * Function object that forwards each offer item it receives to the fragment's openOffer method.
 */
package app.offers2

import io.valribex.android.app.home.OffersFragment
import io.valribex.android.app.set.models.OfferViewItem

class OpenOfferReference(private val receiver: OffersFragment) : (OfferViewItem) -> Unit {
  override fun invoke(item: OfferViewItem) {
    receiver.openOffer(item)
  }
}
