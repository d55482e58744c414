package io.valribex.android.app.data.model

import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.onepunch.models.Product
import ze.b_2

/**
 * Both lists are declared non-null; an empty list is still a valid value.
 */
data class OffersResponse(
    @b_2("offers") val offers: List<Offer>,
    @b_2("products") val products: List<Product>
)
