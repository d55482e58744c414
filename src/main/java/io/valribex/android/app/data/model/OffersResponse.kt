/*
 * Gson response carrying offers and products as two separate, non-null lists.
 */
package io.valribex.android.app.data.model

import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.onepunch.models.Product
import com.google.gson.annotations.SerializedName

data class OffersResponse(
    @SerializedName("offers") val offers: List<Offer>,
    @SerializedName("products") val products: List<Product>
)
