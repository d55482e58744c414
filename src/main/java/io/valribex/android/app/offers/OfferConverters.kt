/*
 * Parses offer-related JSON with one lazily built Gson instance, giving either a product family or
 * a list of offer options.
 */
package io.valribex.android.app.offers

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.onepunch.models.Product

class OfferConverters {

    /**
     * Built on the first parse call, then reused.
     */
    val gson = lazy { GsonBuilder().create() }

    fun parseFamily(json: String?): Product.Family? {
        return gson.value.fromJson(json, object : TypeToken<Product.Family>() {}.type)
    }

    fun parseOptions(json: String): List<Offer.Option> {
        return gson.value.fromJson(json, object : TypeToken<List<Offer.Option>>() {}.type)
    }

}
