/*
 * Builds the label and price rows for the draft's price summary. It reads the subscription state
 * and the first prices once, then adds a base price row that uses subscription or regular credits.
 * It adds one row per chosen option, labelled "option (choice)", and a shipping row only when a
 * subscription is active. The finished list replaces details.value in one assignment.
 */
package app.ixritra.ui2

import editor.IxritraViewModel
import app.geometry.PriceFormatter
import app.geometry.getAppContext
import io.valribex.android.R

class PriceSummaryLoader(
    private val viewModel: IxritraViewModel,
) {
    suspend fun load() {
        val subscriptionActive = viewModel.customizationRepo.hasActiveSubscription()
        val prices = viewModel.pricesRepo.firstPrices()

        viewModel.details.value =
            buildList {
                add(Pair(
                    viewModel.getAppContext().getString(
                        if (viewModel.product.isGazette())
                            R.string.price_per_gazette
                        else
                            R.string.price_per_ixritra
                    ),
                    PriceFormatter.getPriceText(
                        viewModel.getAppContext(),
                        subscriptionActive, prices,
                        if (subscriptionActive)
                            viewModel.product.subscriptionCredits
                        else
                            viewModel.product.credits,
                    )
                ))

                // Each stored option code must match a product option, its choices must be
                // non-null, and its choice code must match one of them. Otherwise first() or !!
                // throws and details is left unchanged.
                viewModel.ixritra.options.map { (optionCode, choiceCode) ->
                    viewModel.product.options.first {
                        it.code == optionCode
                    }.let { option ->
                        option.choices!!.first {
                            it.code == choiceCode
                        }.let { choice ->
                            add(
                                Pair(
                                    option.name + " (${choice.name})",
                                    PriceFormatter.getPriceText(
                                        viewModel.getAppContext(),
                                        subscriptionActive, prices, choice.credits,
                                    )
                                )
                            )
                        }
                    }
                }

                // Shipping is formatted directly from its price and currency rather than from
                // credits.
                if (subscriptionActive) {
                    add(
                        Pair(
                            viewModel.getAppContext().getString(R.string.shipping_cost),
                            PriceFormatter.formatPrice(prices.shipping.price, prices.currency)
                        )
                    )
                }
            }
    }
}
