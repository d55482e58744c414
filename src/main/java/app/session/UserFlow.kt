package app.session

import com.google.gson.reflect.TypeToken
import io.valribex.android.app.user.data.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import t3.e_2

class UserFlow(private val upstream: Flow<e_2>) : Flow<User?> {
    class UserDecodingCollector(private val collector: FlowCollector<User?>) : FlowCollector<e_2> {
        override suspend fun emit(value: e_2) {
            val s = value.b(UserRepository.userKey)
            // A missing user key emits null rather than skipping, so collectors see a null user.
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
