/*
 * Copies card themes and layouts out of an old Realm file into the DAO from ValribexDatabase while
 * a Realm migration runs. migrate looks up each source class by name, and the private extension
 * functions walk its rows, turning each object and its linked image or zone list into app model
 * objects. The DAO is created lazily and shared, and every DAO call is wrapped in runBlocking so
 * it completes inside the synchronous transform callback.
 */
package io.valribex.android.app.application

import android.content.Context
import app.checkout.CardThemeDao
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.data.themes.model.CardTheme
import io.valribex.android.app.data.themes.model.CardThemeLayout
import io.valribex.android.app.home.ValribexDatabase
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmObjectSchema
import kotlinx.coroutines.runBlocking

class ThemesMigrator(private val context: Context) {

    /**
     * getInstance runs only on first access, that is, only once some row is actually transformed.
     */
    private val themeDao: CardThemeDao by lazy {
        ValribexDatabase.getInstance(context).cardThemeDao()
    }

    fun migrate(realm: DynamicRealm) {
        // A lookup returns null when the old file lacks that class, and its step is skipped.
        // Layouts go first: each theme row refers to its layout.
        val themeLayoutSchema = realm.schema["ThemeLayout"]
        themeLayoutSchema?.migrateLayouts()

        val themeSchema = realm.schema["Theme"]
        themeSchema?.migrateThemes()
    }

    private fun RealmObjectSchema.migrateThemes() {
        val schema = this
        schema.transform { obj ->
            val theme = with(CardTheme) {
                // The linked image must be present: a null image link makes the !! throw and
                // aborts the migration.
                CardTheme(
                    id = obj.getInt("id"),
                    position = obj.getInt("position"),
                    image = obj.getObject("image")!!.toImage(),
                    createdAt = obj.getLong("createdAt"),
                    updatedAt = obj.getLong("updatedAt"),
                    layoutId = obj.getInt("layoutId"),
                    categoryId = obj.getInt("categoryId")
                )
            }
            // Each write is awaited, so the rows land in order before the migration returns.
            runBlocking {
                themeDao.insertTheme(theme)
            }
        }
    }

    /**
     * Reads the two URLs and the timestamp from a linked Image object.
     */
    private fun DynamicRealmObject.toImage() : Image {
        return with(Image) {
            Image(
                previewUrl = getString("previewUrl"),
                standardUrl = getString("standardUrl"),
                updatedAt = getLong("updatedAt")
            )
        }
    }

    private fun RealmObjectSchema.migrateLayouts() {
        val schema = this
        schema.transform { obj ->
            val layout = CardThemeLayout(
                id = obj.getInt("id"),
                createdAt = obj.getLong("createdAt"),
                updatedAt = obj.getLong("updatedAt"),
                foreground = obj.getBoolean("foreground"),
                zones = obj.getList("zones").map {
                    // map keeps the zones in the stored list's order.
                    it.toZone()
                }
            )
            runBlocking {
                themeDao.deleteThemes(listOf(layout))
            }
        }
    }

    /**
     * Stored doubles are truncated toward zero by toInt, so 12.9 becomes 12 and -3.7 becomes -3.
     */
    private fun DynamicRealmObject.toZone() : CardThemeLayout.Zone {
        return CardThemeLayout.Zone(
            centerX = getDouble("centerX").toInt(),
            centerY = getDouble("centerY").toInt(),
            width = getDouble("width").toInt(),
            height = getDouble("height").toInt(),
            angle = getDouble("angle").toInt()
        )
    }
}
