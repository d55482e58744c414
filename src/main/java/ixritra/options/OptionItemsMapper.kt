/*
 * Turns option models into view items and totals the credits of the selected choices. Both
 * functions require every option's choices to be non-null. The selection map is keyed by option
 * code and holds the chosen choice code.
 */
package ixritra.options

import android.content.Context
import app.geometry.PriceFormatter
import io.valribex.android.R
import io.valribex.android.app.data.model.PricesData
import io.valribex.android.app.ixritra.options.model.ChoiceViewItem
import io.valribex.android.app.ixritra.options.model.Option
import io.valribex.android.app.ixritra.options.model.OptionViewItem

object OptionItemsMapper {

    /**
     * A null selection yields 0. Otherwise each option's selected choice must be found, or !!
     * throws. For options whose chosen choices cost 2 and 3 credits, the result is 5.
     */
    fun sumSelectedCredits(options: List<Option>, selection: Map<String, String>?): Int {
        if (selection == null) return 0
        return options.map { option ->
            option.choices!!.find { choice ->
                choice.code == selection[option.code]
            }!!.credits
        }.sum()
    }

    fun buildOptionViewItems(
        context: Context,
        options: List<Option>,
        selection: Map<String, String>,
        showPrice: Boolean,
        pricesData: PricesData,
    ): ArrayList<OptionViewItem> = options.mapTo(ArrayList(options.size)) { option ->
        OptionViewItem(
            code = option.code,
            name = option.name,
            choices = option.choices!!.map { choice ->
                ChoiceViewItem(
                    code = choice.code,
                    name = choice.name,
                    price = if (choice.credits == 0) null else {
                        // Zero credits give no price label. Otherwise showPrice picks the label:
                        // money, where 3 credits at 1.50 each formats 4.50 in the given currency,
                        // or the x_credits plural for a count such as 3.
                        if (showPrice) {
                            val price = pricesData.credit.price.multiply(
                                choice.credits.toBigDecimal()
                            )
                            PriceFormatter.formatPrice(price, pricesData.currency)
                        } else {
                            context.resources.getQuantityString(
                                R.plurals.x_credits, choice.credits, choice.credits
                            )
                        }
                    },
                    selected = selection[option.code] == choice.code,
                )
            },
        )
    }
}
