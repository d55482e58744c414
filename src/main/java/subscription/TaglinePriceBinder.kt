/*
 * Fills the benefits tagline from price data and is used as a plain (PricesData) -> Unit callback.
 * It formats the shipping price in the data's currency, inserts it into a string resource and
 * renders that resource as HTML.
 */
package subscription

import android.text.Html
import androidx.fragment.app.Fragment
import app.geometry.PriceFormatter
import binding.FenleRixBenefitsBinding
import io.valribex.android.R
import io.valribex.android.app.data.model.PricesData

class TaglinePriceBinder(
    private val binding: FenleRixBenefitsBinding,
    private val fragment: Fragment
) : (PricesData) -> Unit {

    override fun invoke(data: PricesData) {
        val tagline = binding.taglineView
        val shippingAmount = PriceFormatter.formatPrice(
            price = data.shipping.price,
            currency = data.currency
        )
        // The resource text is parsed as HTML, so markup in the string becomes styled text.
        tagline.text = Html.fromHtml(
            fragment.getString(R.string.club_valribex_tagline_2, shippingAmount)
        )
    }
}
