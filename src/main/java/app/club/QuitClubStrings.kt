package app.club

import io.valribex.android.R
import subscription.BaseQuitSubscriptionSheet

/**
 * The quit-club sheet: supplies its title, description and button text resources.
 */
internal class QuitClubStrings : BaseQuitSubscriptionSheet() {
    override val titleRes: Int = R.string.quit_club_title
    override val descriptionRes: Int = R.string.quit_club_desc
    override val buttonRes: Int = R.string.quit_club
}
