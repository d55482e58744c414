package app.logging

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The app's settings store ("valribexSettings"), where the user and the prices are kept. */
val Context.dataStore: DataStore<Preferences>
    get() = SettingsStore.getDataStore(this)
