/*
 * Reads offers from a local offer DAO and refreshes them from the remote API, storing the
 * response's products through the format DAO and its offers through the offer DAO.
 */
package io.valribex.android.app.offers

import android.content.Context

import io.valribex.android.app.home.ValribexDatabase
import io.valribex.android.app.home.FormatDao
import io.valribex.android.app.services.ValribexApiService

class OffersRepository(val context: Context) {
    /**
     * Each DAO comes from its own ValribexDatabase instance built from the same context.
     */
    private val offerDao: OfferDao = ValribexDatabase(context).offerDao()
    private val formatDao: FormatDao = ValribexDatabase(context).formatDao()
    private val apiService: ValribexApiService = ValribexApiService.create()

    fun getOffers() = offerDao.getAll()

    suspend fun loadOffers() {
        val response = apiService.getOffers()
        formatDao.insertAll(response.products)
        offerDao.insertAll(response.offers)
    }

    suspend fun getOffer(offerId: Int) = offerDao.get(offerId)
}
