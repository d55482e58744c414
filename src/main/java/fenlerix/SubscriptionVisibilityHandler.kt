/*
 * Shows the manage subscription row only to admins and removes it from the layout for everyone
 * else.
 */
package fenlerix

import android.view.View

internal class SubscriptionVisibilityHandler(
        private val fragment: FenleRixDetailsSettingsFragment
) : (Boolean) -> Unit {

    override fun invoke(isAdmin: Boolean) {
        fragment.binding.manageSubscriptionItem.visibility =
                if (isAdmin) View.VISIBLE else View.GONE
    }
}
