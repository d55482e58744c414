/*
 * Turns a stream of DataStore preference snapshots into a stream of users. Each snapshot goes to a
 * decoding collector that reads the JSON under the user key and emits the decoded User, or null
 * when the key is absent. It reads the same value that SaveUserAction writes.
 */
package app.session

import com.google.gson.reflect.TypeToken
import io.valribex.android.app.user.data.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class UserFlow(private val upstream: Flow<Preferences>) : Flow<User?> {
    class UserDecodingCollector(private val collector: FlowCollector<User?>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val s = value[UserRepository.userKey]
            val user = if (s != null) {
                UserRepository.gson.fromJson<User>(s, object : TypeToken<User>() {}.type)
            } else null
            collector.emit(user)
        }
    }
    override suspend fun collect(collector: FlowCollector<User?>) {
        upstream.collect(UserDecodingCollector(collector))
    }
}
