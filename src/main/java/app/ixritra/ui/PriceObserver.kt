/*
 * Shows each emitted price string in the price view and passes it, together with the default send
 * label, to bindPrice for the send button.
 */
package app.ixritra.ui

import io.valribex.android.R
import app.checkout.BaseCreationFragment.PriceButtonBinder as PriceButton

class PriceObserver(
    private val fragment: IxritraValidationFragment,
) : (String) -> Unit {
  override fun invoke(price: String) {
    fragment.binding.price.text = price
    val button = fragment.binding.send
    val defaultLabel = fragment.getString(R.string.send)
    PriceButton.bindPrice(button, price, defaultLabel)
  }
}
