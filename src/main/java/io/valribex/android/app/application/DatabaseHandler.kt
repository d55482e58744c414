/*
 * Sets up Realm once at startup, making a versioned configuration with Migrations the default,
 * then opening and closing one instance so any pending migration runs right away.
 */
package io.valribex.android.app.application

import android.content.Context
import io.realm.Realm
import io.realm.RealmConfiguration

object DatabaseHandler {

    fun init(context: Context) {
        Realm.init(context)

        val configuration = RealmConfiguration.Builder()
            .schemaVersion(Migrations.CURRENT_SCHEMA_VERSION.toLong())
            .migration(Migrations(context))
            .build()

        Realm.setDefaultConfiguration(configuration)

        // Access a Realm instance to trigger the migration
        val realm = Realm.getInstance(configuration)
        realm.close()
    }
}
