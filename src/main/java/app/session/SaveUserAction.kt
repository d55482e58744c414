/*
 * Serializes a User to JSON with the shared Gson instance and stores it under the user key in a
 * DataStore preferences edit.
 */
package app.session

import io.valribex.android.app.user.data.User
import androidx.datastore.preferences.core.MutablePreferences

class SaveUserAction(private val user: User) {

    fun invoke(editor: MutablePreferences) {
        val key = UserRepository.userKey
        val s = UserRepository.gson.toJson(user)
        editor[key] = s
    }
}
