/*
 * Declares the app's Room database over thirteen entity tables at schema version 21, and hands out
 * one shared instance of it. getInstance builds that instance lazily under a lock and registers a
 * chain of Migration objects. Room runs them in ascending order to bring an older file on disk up
 * to 21, and it recreates the database empty when no chain of migrations reaches 21. Many steps
 * change schema by dropping and recreating a table, which discards that table's rows. The abstract
 * accessors at the end are implemented by Room and reached through the shared instance.
 */
package io.valribex.android.app.home

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Database
import androidx.room.Room.databaseBuilder
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.checkout.CardThemeDao
import app.offers2.GroupRepository
import app.offers2.LayoutDao
import app.offers2.ProductRepository
import app.contact.dao.ContactDao
import app.ixritra.ui.IxritraUpdater
import app.themes.db.GazetteThemeDao
import app.history.ui.OrderDao
import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.creation.model.CardDao
import io.valribex.android.app.data.model.Contact
import io.valribex.android.app.data.model.Group
import io.valribex.android.app.data.themes.model.CardTheme
import io.valribex.android.app.data.themes.model.CardThemeLayout
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.ixritra.model.Ixritra
import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.onepunch.models.GazetteTheme
import io.valribex.android.app.onepunch.models.Product
import io.valribex.android.app.themes.domain.CardCategoryEntity
import io.valribex.android.app.themes.domain.CardFamilyEntity
import offers.OfferDao
import cards.data.IxritraDao

/**
 * The version here must equal the end of the last registered migration (20 to 21), or Room finds
 * no path for existing installs. With exportSchema false, Room writes no schema JSON file at build
 * time.
 */
@Database(
    entities = [
        Contact::class,
        Group::class,
        Card::class,
        Ixritra::class,
        Layout::class,
        Order::class,
        Offer::class,
        GazetteTheme::class,
        CardFamilyEntity::class,
        CardCategoryEntity::class,
        CardTheme::class,
        CardThemeLayout::class,
        Product::class
    ],
    version = 21,
    exportSchema = false
)
/**
 * Room uses Converters for entity field types it cannot store in a column directly.
 */
@TypeConverters(
    value = [
        Converters::class,
    ]
)
/**
 * Room generates the concrete subclass, so callers obtain it only through getInstance in the
 * companion.
 */
abstract class ValribexDatabase : RoomDatabase() {
    companion object {
        /**
         * Existing ixritra rows get NULL for gazetteThemeId and an empty string for the format
         * table's new themes column.
         */
        val migration5To6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE ixritra ADD COLUMN gazetteThemeId INTEGER DEFAULT NULL")
                database.execSQL("ALTER TABLE format ADD COLUMN themes TEXT DEFAULT ''")
            }
        }

        val migration6To7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite rejects ADD COLUMN ... NOT NULL without a non-null default, so '[]' is
                // what existing ixritra rows receive.
                database.execSQL("ALTER TABLE ixritra ADD COLUMN displayedRecipients TEXT NOT NULL DEFAULT '[]'")
                database.execSQL("ALTER TABLE ixritra ADD COLUMN groupRecipients TEXT NOT NULL DEFAULT '[]'")
            }
        }

        /**
         * Order of steps: Layout is cleared, Format is rebuilt with no rows, ixritra format ids
         * are remapped, offerId is added, and an empty Offer table is created.
         */
        val migration7To8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each key is bound as the WHERE argument matched against ixritra.formatId, and
                // its value is written in its place.
                val ixritraIds = mapOf(
                    "5" to 1,
                    "6" to 3
                )

                // Обновляем данные существующих Фотокниг по id формата.
                database.execSQL("DELETE FROM Layout")
                // Dropping and recreating Format discards every format row, so the table is empty
                // until new rows are written.
                database.execSQL("DROP TABLE Format")
                database.execSQL("CREATE TABLE IF NOT EXISTS Format (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `name` TEXT NOT NULL, `credits` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `cumulativeOptions` INTEGER NOT NULL, `sides` TEXT NOT NULL, `page` TEXT NOT NULL, `options` TEXT NOT NULL, `themes` TEXT NOT NULL, `size_width` REAL NOT NULL, `size_height` REAL NOT NULL, PRIMARY KEY(`id`))")

                // Ixritra rows are remapped one pair at a time, so format 5 becomes 1 and 6
                // becomes 3. A row is never remapped twice, because neither new id (1, 3) is an
                // old id (5, 6). If you add a pair whose new id equals another pair's old id, this
                // rule breaks.
                ixritraIds.forEach { (oldId, newId) ->
                    ContentValues()
                        .apply { put("formatId", newId) }
                        .also { values -> database.update("ixritra", SQLiteDatabase.CONFLICT_NONE, values, "formatId = ?", arrayOf(oldId)) }
                }

                // SQLite matches table names without regard to case, so Ixritra here names the
                // same table as ixritra above. Existing rows get a NULL offerId.
                database.execSQL("ALTER TABLE Ixritra ADD COLUMN offerId INTEGER DEFAULT NULL")
                // IF NOT EXISTS leaves an Offer table that already exists untouched rather than
                // failing.
                database.execSQL("CREATE TABLE IF NOT EXISTS Offer (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `credits` INTEGER NOT NULL, `position` INTEGER NOT NULL, `options` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `cover_previewUrl` TEXT NOT NULL, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Only Offer's rows are removed. Its schema stays as created in 7 to 8, so this step
         * changes data only.
         */
        val migration8To9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM Offer")
            }
        }

        /**
         * The Theme table created here is renamed to GazetteTheme by the 12 to 13 step.
         */
        val migration10To11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Theme` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `frontLayouts` TEXT, `backLayouts` TEXT, `pageLayouts` TEXT, `cover_previewUrl` TEXT NOT NULL, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, `front_previewUrl` TEXT NOT NULL, `front_standardUrl` TEXT, `front_updatedAt` INTEGER, `back_previewUrl` TEXT NOT NULL, `back_standardUrl` TEXT, `back_updatedAt` INTEGER, `page_previewUrl` TEXT NOT NULL, `page_standardUrl` TEXT, `page_updatedAt` INTEGER, PRIMARY KEY(`id`))")
            }
        }

        /**
         * As in 8 to 9, this empties Offer and keeps its columns.
         */
        val migration11To12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM Offer")
            }
        }

        val migration12To13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER NOT NULL, `birthday` TEXT, `name` TEXT NOT NULL, `groupId` INTEGER, `address_line1` TEXT, `address_line2` TEXT, `address_zipCode` TEXT, `address_state` TEXT, `address_city` TEXT, `address_country` TEXT, `address_countryCode` TEXT, PRIMARY KEY(`id`))")
                // RENAME keeps the table's rows and columns, so existing theme data survives under
                // the new name.
                database.execSQL("ALTER TABLE `Theme` RENAME TO `GazetteTheme`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `CardTheme` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `layoutId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `image_previewUrl` TEXT NOT NULL, `image_standardUrl` TEXT, `image_updatedAt` INTEGER, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `CardThemeLayout` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `zones` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Every existing Card row receives 0 for isRotated.
                database.execSQL("ALTER TABLE `Card` ADD COLUMN `isRotated` INTEGER DEFAULT 0 NOT NULL")
            }
        }

        /**
         * Contact is rebuilt so that a single groupId INTEGER becomes groupIds TEXT NOT NULL.
         * Every contact and every group row is removed in this step.
         */
        val migration13To14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DELETE FROM `Group`")
                database.execSQL("DROP TABLE Contact")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER NOT NULL, `birthday` TEXT, `name` TEXT NOT NULL, `groupIds` TEXT NOT NULL, `address_line1` TEXT, `address_line2` TEXT, `address_zipCode` TEXT, `address_state` TEXT, `address_city` TEXT, `address_country` TEXT, `address_countryCode` TEXT, PRIMARY KEY(`id`))")
            }
        }

        val migration14To15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `CardFamily` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `highlighted` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // CardFamily is created on the line above, so the table this foreign key names
                // exists. NO ACTION on update and delete means SQLite does not cascade changes
                // from a family to its categories.
                database.execSQL("CREATE TABLE IF NOT EXISTS `CardCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `previewUrl` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`familyId`) REFERENCES `CardFamily`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
                // Layout rows are cleared again, as in 7 to 8, and the table's schema is kept.
                database.execSQL("DELETE FROM Layout")
            }
        }

        /**
         * Offer is rebuilt with a new subscriptionCredits column, and Format is replaced by
         * Product with the same columns plus subscriptionCredits. No rows are copied, so Offer and
         * Product both start empty.
         */
        val migration15To16 = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE Offer")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Offer` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `position` INTEGER NOT NULL, `options` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `cover_previewUrl` TEXT NOT NULL, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, PRIMARY KEY(`id`))")
                database.execSQL("DROP TABLE Format")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `name` TEXT NOT NULL, `credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `cumulativeOptions` INTEGER NOT NULL, `sides` TEXT NOT NULL, `page` TEXT NOT NULL, `options` TEXT NOT NULL, `themes` TEXT NOT NULL, `size_width` REAL NOT NULL, `size_height` REAL NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * CardTheme now gets a foreign key to CardThemeLayout with ON DELETE CASCADE, so deleting
         * a layout also deletes the themes that point to it. Both tables lose all their rows here.
         */
        val migration16To17 = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE CardTheme")
                database.execSQL("CREATE TABLE IF NOT EXISTS `CardTheme` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `layoutId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `image_previewUrl` TEXT NOT NULL, `image_standardUrl` TEXT, `image_updatedAt` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`layoutId`) REFERENCES `CardThemeLayout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("DROP TABLE CardThemeLayout")
                database.execSQL("CREATE TABLE IF NOT EXISTS `CardThemeLayout` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `zones` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Five tables are dropped and recreated, so Layout, Order, Offer, GazetteTheme and
         * CardTheme all start empty at version 18.
         */
        private val migration17To18 = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE Layout")
                database.execSQL("CREATE TABLE IF NOT EXISTS Layout (`id` INTEGER NOT NULL, `withSignature` INTEGER, `definition` TEXT NOT NULL, 'type' TEXT," +
                        "`cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, `libraryImagesCount` INTEGER, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("DROP TABLE `Order`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, " +
                        "`product` TEXT NOT NULL, 'options' TEXT, `previewUrl` TEXT, `standardUrl` TEXT, `updatedAt` INTEGER, `quantity` INTEGER NOT NULL, " +
                        "`credits` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `postedAt` INTEGER NOT NULL, `cancelationLimitAt` INTEGER NOT NULL, " +
                        "`dispatchExpectedAt` INTEGER NOT NULL, `resendRequestAvailableAt` INTEGER NOT NULL, `recipients` TEXT NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("DROP TABLE Offer")
                // cover_previewUrl is nullable here, where the 15 to 16 Offer required it to be
                // NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS Offer (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `code` TEXT NOT NULL, 'family' TEXT, " +
                        "`credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `position` INTEGER NOT NULL, 'options' TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`description` TEXT NOT NULL, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, `updatedAt` INTEGER NOT NULL, " +
                        "`publishedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("DROP TABLE GazetteTheme")
                // The preview URL columns are nullable here, where the Theme table from 10 to 11
                // declared them NOT NULL.
                database.execSQL("CREATE TABLE IF NOT EXISTS GazetteTheme (`id` INTEGER NOT NULL, `code` TEXT NOT NULL," +
                        "`cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, `front_previewUrl` TEXT, `front_standardUrl` TEXT, `front_updatedAt` INTEGER," +
                        " `back_previewUrl` TEXT, `back_standardUrl` TEXT, `back_updatedAt` INTEGER, `page_previewUrl` TEXT, `page_standardUrl` TEXT, `page_updatedAt` INTEGER, " +
                        "'frontLayouts' TEXT, `backLayouts` TEXT, `pageLayouts` TEXT, PRIMARY KEY(`id`))")
                database.execSQL("DROP TABLE CardTheme")
                // image_previewUrl becomes nullable, where 16 to 17 made it NOT NULL. The
                // cascading foreign key to CardThemeLayout is kept.
                database.execSQL("CREATE TABLE IF NOT EXISTS `CardTheme` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, " +
                        "`layoutId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `image_previewUrl` TEXT, `image_standardUrl` TEXT, " +
                        "`image_updatedAt` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`layoutId`) REFERENCES `CardThemeLayout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            }
        }

        private val migration18To19 = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Each existing CardCategory row receives an empty string as its code.
                database.execSQL("ALTER TABLE `CardCategory` ADD COLUMN `code` TEXT NOT NULL DEFAULT ''")
            }
        }

        private val migration19To20 = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Order is rebuilt with new reuseLimitAt (NOT NULL) and orderCoverUrl columns, and
                // every existing order row is discarded.
                database.execSQL("DROP TABLE `Order`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, " +
                        "`product` TEXT NOT NULL, 'options' TEXT, `previewUrl` TEXT, `standardUrl` TEXT, `updatedAt` INTEGER, `quantity` INTEGER NOT NULL, " +
                        "`credits` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `postedAt` INTEGER NOT NULL, `cancelationLimitAt` INTEGER NOT NULL, " +
                        "`dispatchExpectedAt` INTEGER NOT NULL, `reuseLimitAt` INTEGER NOT NULL, `orderCoverUrl` TEXT, `resendRequestAvailableAt` INTEGER NOT NULL, `recipients` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        private val migration20To21 = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Offer is rebuilt to add previewUrl TEXT NOT NULL, and every existing offer row
                // is discarded.
                database.execSQL("DROP TABLE Offer")
                database.execSQL("CREATE TABLE IF NOT EXISTS Offer (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `code` TEXT NOT NULL, 'family' TEXT, " +
                        "`credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `position` INTEGER NOT NULL, 'options' TEXT NOT NULL, `name` TEXT NOT NULL, " +
                        "`description` TEXT NOT NULL, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, `updatedAt` INTEGER NOT NULL, " +
                        "`publishedAt` INTEGER NOT NULL, `previewUrl` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Volatile makes a write from one thread visible to the unlocked read on the next line in
         * another thread, so the fast path never returns a half-published reference.
         */
        @Volatile
        private var instance: ValribexDatabase? = null

        /**
         * Uses double-checked locking. A non-null instance returns at once without locking.
         * Otherwise the companion object is locked and instance is read again, so two threads that
         * both saw null still build only one database.
         */
        fun getInstance(context: Context): ValribexDatabase {
            return instance ?: synchronized(this) {
                val db = instance
                if (db != null) {
                    db
                } else {
                    // A device on a version that no migration here starts from (9, or one before
                    // 5) gets an empty database rather than one that fails to open.
                    val i = databaseBuilder(
                        context,
                        ValribexDatabase::class.java,
                        "valribex-database"
                    )
                        .addMigrations(
                            migration5To6,
                            migration6To7,
                            migration7To8,
                            migration8To9,
                            migration10To11,
                            migration11To12,
                            migration12To13,
                            migration13To14,
                            migration14To15,
                            migration15To16,
                            migration16To17,
                            migration17To18,
                            migration18To19,
                            migration19To20,
                            migration20To21,
                        )
                        .fallbackToDestructiveMigration()
                        .build()
                    // Assigning before the block yields i means any thread that takes the lock
                    // later finds the built instance and skips construction.
                    instance = i; i
                }
            }
        }
    }

    /**
     * Room generates the bodies of these accessors. Each is reached through the instance returned
     * by getInstance, so every caller shares one underlying connection pool.
     */
    abstract fun cardDao(): CardDao
    abstract fun ixritraDao(): IxritraDao
    abstract fun cardThemeDao(): CardThemeDao
    abstract fun contactDao(): ContactDao
    abstract fun gazetteThemeDao(): GazetteThemeDao
    abstract fun groupRepository(): GroupRepository
    abstract fun layoutDao(): LayoutDao
    abstract fun offerDao(): OfferDao
    abstract fun orderDao(): OrderDao
    abstract fun ixritraUpdater(): IxritraUpdater
    abstract fun productRepository(): ProductRepository
}
