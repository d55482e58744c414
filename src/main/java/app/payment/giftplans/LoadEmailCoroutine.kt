package app.payment.giftplans

import app.util.TextInputUtils
import io.valribex.android.app.payment.giftcards.EmailConfirmationFragment

/**
 * Fills the fragment's e-mail field with the current user's contact e-mail and stores that address
 * in the view model, using an empty string when there is none.
 */
suspend fun loadEmail(fragment: EmailConfirmationFragment) {
    val emailLayout = fragment.binding.email

    val userEmail: String? = fragment.viewModel.loadUserEmail()
    TextInputUtils.setText(emailLayout, userEmail)
    fragment.viewModel.email = fragment.viewModel.loadUserEmail() ?: ""
}
