/*
 * Rebinds the next button's label with a price string and the localized next text.
 */
package app.ixritra.ui2

import app.pricing.PriceLabel
import io.valribex.android.R

class NextLabelUpdater(private val fragment: IxritraPagesFragment) : (String) -> Unit {
    override fun invoke(price: String) {
        PriceLabel.bindPrice(fragment.binding.next, price, fragment.getString(R.string.next))
    }
}
