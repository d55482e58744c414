/*
 * Fetches the price text from the view model, then binds it together with the send label onto the
 * send button.
 */
package app.contacts

import app.checkout.BaseCreationFragment
import io.valribex.android.R

suspend fun CardOrderValidationFragment.updateSendButton() {
    val priceText = creationViewModel.getPriceText()
    with(binding.send) {
        BaseCreationFragment.PriceButtonBinder.bindPrice(this, priceText, getString(R.string.send))
    }
}
