package app.club

import io.valribex.android.R
import subscription.SubscriptionStrings

/**
 * Supplies the quit-club screen's title, description and button text resources.
 */
class QuitClubStrings : SubscriptionStrings() {
    override val titleResId: Int = R.string.quit_club_title
    override val descResId: Int = R.string.quit_club_desc
    override val buttonResId: Int = R.string.quit_club
}
