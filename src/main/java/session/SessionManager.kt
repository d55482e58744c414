package session

import android.content.Context
import io.valribex.android.app.utils.UserDefaults

/**
 * Tells whether a user is logged in: a non-blank API token is stored.
 */
class SessionManager(private val context: Context) {

    fun isLoggedIn(): Boolean =
        !UserDefaults.getKey(context, "UserDefaults:UserToken", "").isNullOrBlank()
}
