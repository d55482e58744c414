/*
 * Reacts to a loaded user, which may be null. It refreshes the option rows and the send price in
 * coroutines and rebuilds the card list. It then shows or hides the club promotion and sets its
 * free-month text.
 */
package app.contacts

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.geometry.getPluralOrString
import androidx.core.text.parseAsHtml
import io.valribex.android.R
import io.valribex.android.app.user.data.User
import kotlinx.coroutines.launch

class UserLoadedHandler(private val fragment: CardOrderValidationFragment) : (User?) -> Unit {
    override fun invoke(user: User?) {
        // Both launches use the view lifecycle scope, so they are cancelled when the view is
        // destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.refreshViewState()
        }
        fragment.setUpCardList()

        fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.updateSendButton() }
        // A null user or subscription counts as not eligible, which hides the promotion.
        fragment.binding.clubValribexPush.root.isVisible = user?.subscription?.isEligibilityStatus() ?: false
        // A null user or subscription gives 0 months.
        val months = user?.subscription?.getFreeMonths() ?: 0
        fragment.binding.clubValribexPush.descriptionText.text = fragment.resources.getPluralOrString(
            R.plurals.club_valribex_description,
            R.string.club_valribex_description_zero,
            months,
            months
        ).parseAsHtml()
    }
}
