package app.session

import io.valribex.android.app.user.data.User
import t3.a_2

class SaveUserAction(private val user: User) {

    fun invoke(editor: a_2) {
        val key = UserRepository.userKey
        // Stored as JSON under userKey, the form UserFlow decodes.
        val s = UserRepository.gson.toJson(user)
        editor.e(key,s)
    }
}
