/*
 * Refreshes the local offer and product data from a single API response.
 */
package offers

import android.content.Context
import app.api.ApiClient
import io.valribex.android.app.home.ValribexDatabase

class OffersSyncer(
    context: Context,
) {
    val offerDao = ValribexDatabase.getInstance(context).offerDao()
    val productDao = ValribexDatabase.getInstance(context).productRepository()
    val settingsStore = ApiClient.getInstance(context)

    suspend fun syncOffers() {
        val response = settingsStore.fetchOffers(true, true, true)

        // Products are written before offers replace the table, so observers of the new offers can
        // already load their products.
        productDao.syncProducts(response.products)

        offerDao.replaceAll(response.offers)
    }
}
