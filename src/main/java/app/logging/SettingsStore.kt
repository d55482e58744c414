package app.logging

import android.content.Context
import app.session.UserRepository
import com.google.gson.reflect.TypeToken
import app.util.k1_2
import io.valribex.android.app.user.data.User
import q3.c_2
import q3.h_2
import t3.a_2
import t3.e_2

object SettingsStore {

    @JvmStatic
    val Context.dataStore: h_2<e_2> by k1_2.a("valribexSettings", { _: Context -> listOf(migration) }, 10)

    val migration = object : c_2<e_2>{

        // True when no user is stored or the stored user has no subscription, so the migration
        // runs then.
        override fun b(currentData: e_2): Boolean =
            currentData.b(UserRepository.userKey)?.let {
                UserRepository.gson.f<User>(it, object : TypeToken<User>() {}.type)
            }?.subscription == null

        // Copies the data into a mutable map and removes the stored user.
        override fun c(currentData: e_2): a_2 =
            a_2(currentData.a().toMutableMap(), false).apply {
                d(UserRepository.userKey)
            }

        override fun a() {}
    }

}
