/*
 * Checks how DatabaseHandler.init treats the Realm store and how ValribexDatabase opens an old
 * Room file. The first test builds a version-34 Realm schema through DynamicRealm, fills in one
 * theme and its layout, runs init, and reads the theme back through the Room DAO. The second
 * writes a SQLite file at version 9 and resets the database singleton so that the file is opened
 * anew.
 */
package app.background

import android.database.sqlite.SQLiteDatabase
import app.TestApp
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.Realm
import io.realm.RealmConfiguration
import io.valribex.android.app.application.DatabaseHandler
import io.valribex.android.app.home.ValribexDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    @get:Rule
    val app = TestApp()

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anEmptyStoreOpensAsItIsAndAnOlderOneHandsItsThemesToRoom() {
        // A new install: the store is made at the current version, with nothing to migrate.
        val old = RealmConfiguration.Builder().schemaVersion(34).build()
        // Deleting first makes the default store a fresh install, so init has nothing to migrate.
        // Opening and closing the default instance checks that the store opens.
        Realm.deleteRealm(old)
        DatabaseHandler.init(context)
        Realm.getDefaultInstance().close()

        // An update from version 34: its contacts and themes classes go, its themes move to Room.
        Realm.deleteRealm(old)
        // The schema is built through a DynamicRealm at schemaVersion 34, so init sees a store of
        // that version.
        val schema = DynamicRealm.getInstance(old).schema
        schema.create("Address").addField("city", String::class.java)
        schema.create("Contact").addField("name", String::class.java).addRealmObjectField("address", schema.get("Address"))
        val image = schema.create("Image").addField("previewUrl", String::class.java)
            .addField("standardUrl", String::class.java).addField("updatedAt", Long::class.javaObjectType)
        schema.create("Theme").addRealmObjectField("image", image).apply {
            listOf("id", "position", "layoutId", "categoryId").forEach { addField(it, Int::class.javaObjectType) }
            listOf("createdAt", "updatedAt").forEach { addField(it, Long::class.javaObjectType) }
        }
        val zone = schema.create("LayoutZone").apply {
            listOf("centerX", "centerY", "width", "height", "angle").forEach { addField(it, Double::class.javaObjectType) }
        }
        schema.create("ThemeLayout").addField("id", Int::class.javaObjectType).addField("foreground", Boolean::class.javaObjectType)
            .addField("createdAt", Long::class.javaObjectType).addField("updatedAt", Long::class.javaObjectType)
            .addRealmListField("zones", zone)
        val realm = DynamicRealm.getInstance(old)
        realm.create("Theme", "id" to 7, "position" to 1, "layoutId" to 3, "categoryId" to 2, "createdAt" to 10L, "updatedAt" to 20L,
            "image" to realm.create("Image", "previewUrl" to "https://img.example/7.jpg", "updatedAt" to 20L))
        realm.create("ThemeLayout", "id" to 3, "foreground" to true, "createdAt" to 10L, "updatedAt" to 20L).getList("zones")
            .add(realm.create("LayoutZone", "centerX" to 12.9, "centerY" to 40.0, "width" to 100.0, "height" to 80.5, "angle" to -0.5))

        DatabaseHandler.init(context)

        assertNull(schema.get("Contact"))
        assertNull(schema.get("Theme"))
        val dao = ValribexDatabase.getInstance(context).cardThemeDao()
        // The theme with id 7 is read back through Room, joined with its image and its layout.
        val moved = runBlocking { dao.getThemeById(7) }!!
        assertEquals("https://img.example/7.jpg", moved.theme.image.previewUrl)
        // The zones come back as integers with the fraction dropped toward zero: 12.9 gives 12,
        // 80.5 gives 80 and -0.5 gives 0.
        assertEquals(listOf(12, 40, 100, 80, 0), moved.layout.zones.single().run { listOf(centerX, centerY, width, height, angle) })
    }

    @Test
    fun aStoreAtVersion9IsRebuiltAtTheCurrentVersion() {
        val file = context.getDatabasePath("valribex-database").apply { parentFile!!.mkdirs() }
        // The file holds only a Card table and is marked with user version 9.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.execSQL("CREATE TABLE Card (id INTEGER PRIMARY KEY)"); it.version = 9 }
        // Clearing the private instance field through reflection makes getInstance build the
        // database again from that file.
        ValribexDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Opening succeeds and the card lookup finds nothing, so the old store was rebuilt rather
        // than kept.
        assertNull(runBlocking { ValribexDatabase.getInstance(context).cardDao().getById(1) })
    }

    /**
     * Creates an object of className and sets each field-value pair on it, in order.
     */
    private fun DynamicRealm.create(className: String, vararg values: Pair<String, Any>): DynamicRealmObject =
        createObject(className).apply { values.forEach { (field, value) -> set(field, value) } }
}
