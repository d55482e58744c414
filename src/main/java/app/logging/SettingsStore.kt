/*
 * Gives each Context one preferences DataStore named "valribexSettings", exposed to Java as
 * settingsDataStore, with one migration. Before data is first read, the migration parses the
 * stored user JSON with Gson. It removes that entry when the parsed user's subscription is null.
 */
package app.logging

import android.content.Context
import app.session.UserRepository
import com.google.gson.reflect.TypeToken
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import io.valribex.android.app.user.data.User

object SettingsStore {

    /**
     * Declared once at top level of the object, since the delegate must be a single instance per
     * file name within a process.
     */
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore("valribexSettings", produceMigrations = { _: Context -> listOf(migration) })

    @JvmStatic
    @JvmName("settingsDataStore")
    fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore

    val migration = object : DataMigration<Preferences> {

        // Also true when the key is absent: the null flows through to null == null, and the later
        // removal is then a no-op.
        override suspend fun shouldMigrate(currentData: Preferences): Boolean =
            currentData[UserRepository.userKey]?.let {
                UserRepository.gson.fromJson<User>(it, object : TypeToken<User>() {}.type)
            }?.subscription == null

        // Works on a mutable copy; only the user entry is dropped and other keys are kept.
        override suspend fun migrate(currentData: Preferences): Preferences =
            currentData.toMutablePreferences().apply {
                remove(UserRepository.userKey)
            }

        override suspend fun cleanUp() {}
    }

}
