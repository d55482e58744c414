/*
 * Feeds the family space quit strings into the base confirmation sheet, reusing its layout, cancel
 * request and result handling unchanged.
 */
package subscription

import androidx.annotation.StringRes
import io.valribex.android.R

internal class QuitSubscriptionSheet : BaseQuitSubscriptionSheet() {
    @StringRes
    override val titleRes = R.string.family_space_quit_subscription_title

    @StringRes
    override val descriptionRes = R.string.family_space_quit_subscription_description

    @StringRes
    override val buttonRes = R.string.family_space_quit_subscription_button
}
