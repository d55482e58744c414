/*
 * Hides the quantity container when the draft is invalid, and never shows it again.
 */
package app.contacts

import androidx.core.view.isVisible

suspend fun CardOrderValidationFragment.updateQuantityVisibility() {
    if (!creationViewModel.isDraftValid()) {
        binding.quantityContainer.isVisible = false
    }
}
