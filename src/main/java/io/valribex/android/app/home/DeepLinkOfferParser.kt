package io.valribex.android.app.home

import app.offers2.OpenCardCreationCoroutine
import app.offers2.OpenOfferCoroutine

/**
 * Opens what a deep link names on the offers tab: a card category of a product, or an offer.
 */
object DeepLinkOfferParser {
    suspend fun openOfferFromIds(fragment: OffersFragment, productId: Int, categoryId: Int) =
        OpenCardCreationCoroutine(fragment, productId, categoryId)()

    suspend fun openOfferFromId(fragment: OffersFragment, offerId: Int) =
        OpenOfferCoroutine(fragment, offerId)()
}
