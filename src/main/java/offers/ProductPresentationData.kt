/*
 * Carries the offer that ProductPresentationContract launches its screen with.
 */
package offers

import io.valribex.android.app.set.models.OfferViewItem

data class ProductPresentationData(
    val offer: OfferViewItem,
)
