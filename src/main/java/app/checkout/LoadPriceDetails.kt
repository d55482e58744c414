/*
 * Builds the checkout price breakdown as label-to-price-text pairs and publishes it to the view
 * model's extras LiveData. The product row uses subscription credits when the user has an active
 * subscription, otherwise the standard credits.
 */
package app.checkout

import app.geometry.PriceFormatter
import app.geometry.getAppContext
import io.valribex.android.R
import io.valribex.android.app.creation.CreateCardViewModel

/**
 * Loads price breakdown information for the current product.
 */
class LoadPriceDetails(
    private val creation: CreateCardViewModel
) {
    suspend operator fun invoke() {
        val isSubscribed = creation.availabilityRepository.hasActiveSubscription()
        val prices = creation.pricesRepository.firstPrices()
        val extras = creation.extrasLiveData
        // Rows keep this order: product, magnetic, video, shipping, total. The value is set
        // directly rather than posted, so invoke must run on the main thread.
        extras.value = buildList {
            creation.product.let { product ->
                add(
                    product.name to PriceFormatter.getPriceText(
                        creation.getAppContext(),
                        isSubscribed,
                        prices,
                        if (isSubscribed) product.subscriptionCredits else product.credits
                    )
                )
            }
            if (creation.isDraftAvailable()) {
                add(
                    creation.product.options.first {
                        // first throws NoSuchElementException if the product has no option with
                        // this code.
                        it.code == "magnetic"
                    }.name to creation.getMagneticPriceText(false)
                )
            }
            if (creation.isDraftEditable()) {
                add(
                    creation.product.options.first {
                        it.code == "video"
                    }.name to creation.getVideoPriceText(false)!!
                )
            }
            // Shipping appears only for subscribers, formatted from the first prices' shipping
            // amount and currency.
            if (isSubscribed) {
                add(
                    creation.getAppContext().getString(R.string.shipping_cost)
                        to PriceFormatter.formatPrice(prices.shipping.amount, prices.currency)
                )
            }
            add(
                creation.getAppContext().getString(R.string.total_cost)
                    to creation.getPriceText()
            )
        }
    }
}
