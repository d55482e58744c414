/*
 * Stores the new user, which may be null, on the activity and then asks for the options menu to be
 * rebuilt.
 */
package app.checkout

import io.valribex.android.app.creation.CardCreationActivity
import io.valribex.android.app.user.data.User

internal class UserUpdateListener(
    private val activity: CardCreationActivity
) : (User?) -> Unit {
    override fun invoke(user: User?) {
        activity.user = user
        activity.invalidateOptionsMenu()
    }
}
