/*
 * Builds and checks the SQLite schema behind the app's Room database, and hands out the DAOs that
 * read and write it. createOpenHelper wraps a RoomOpenHelper delegate with four jobs: create the
 * thirteen tables plus room_master_table, drop them by the shared TABLES list, turn on foreign
 * keys and invalidation tracking at each open, and compare each live table with an expected
 * TableInfo. createInvalidationTracker names the same tables so observers are told about writes to
 * them. clearAllTables empties those tables in one transaction and then compacts the file. Each
 * DAO accessor builds its implementation on first call, passing this database, and caches it in a
 * volatile field guarded by synchronized(this).
 */
package io.valribex.android.app.home;

import android.content.Context;

import app.ixritra.ui.IxritraDaoImpl;
import app.ixritra.ui.IxritraUpdater;

import io.valribex.android.app.creation.model.CardDao;
import io.valribex.android.app.creation.model.CardDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.history.ui.OrderDao;
import app.history.ui.OrderDaoImpl;

import app.offers2.GroupDaoImpl;
import app.offers2.GroupRepository;
import app.offers2.LayoutDao;
import app.offers2.LayoutDaoImpl;
import app.offers2.ProductRepository;
import app.offers2.ProductDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.checkout.CardThemeDao;
import app.checkout.CardThemeDaoImpl;

import offers.OfferDao;
import offers.OfferDaoImpl;

import app.themes.db.GazetteThemeDao;
import app.themes.db.GazetteThemeDaoImpl;

import app.contact.dao.ContactDao;
import app.contact.dao.ContactDaoImpl;

import cards.data.IxritraDao;
import cards.data.CardDaoImpl;

/**
 * Answers the abstract accessors declared by ValribexDatabase. The table list in TABLES, the
 * tracker names, the DDL in createAllTables and the shapes in onValidateSchema must all describe
 * the same thirteen tables. A table added to only some of them gets created but not tracked, or
 * tracked but not cleared.
 */
public final class ValribexDatabase_Impl extends ValribexDatabase {
    /**
     * Cache for productRepository(), holding a ProductDaoImpl. It starts null and is set once
     * inside synchronized(this). Being volatile, it lets the unlocked null check in the accessor
     * see a fully built object that another thread published.
     */
    public volatile ProductDaoImpl productRepositoryInstance;

    /**
     * Cache for layoutDao(), built once under the shared lock.
     */
    public volatile LayoutDaoImpl layoutDaoInstance;

    /**
     * Cache for groupRepository(); holds a GroupDaoImpl although the accessor's declared type is
     * GroupRepository.
     */
    public volatile GroupDaoImpl groupRepositoryInstance;

    /**
     * Cache for ixritraUpdater(), holding an IxritraDaoImpl. It is a separate field and object
     * from ixritraDaoInstance.
     */
    public volatile IxritraDaoImpl ixritraUpdaterInstance;

    /**
     * Cache for orderDao(), built once under the shared lock.
     */
    public volatile OrderDaoImpl orderDaoInstance;

    /**
     * Cache for offerDao(), built once under the shared lock.
     */
    public volatile OfferDaoImpl offerDaoInstance;

    /**
     * Cache for cardDao(), holding a CardDao_Impl from the creation.model package. It is not the
     * CardDaoImpl held by ixritraDaoInstance.
     */
    public volatile CardDao_Impl cardDaoInstance;

    /**
     * Cache for gazetteThemeDao(), built once under the shared lock.
     */
    public volatile GazetteThemeDaoImpl gazetteThemeDaoInstance;

    /**
     * Cache for contactDao(), built once under the shared lock.
     */
    public volatile ContactDaoImpl contactDaoInstance;

    /**
     * Cache for cardThemeDao(), built once under the shared lock.
     */
    public volatile CardThemeDaoImpl cardThemeDaoInstance;

    /**
     * Cache for ixritraDao(), whose declared type is IxritraDao but whose object is a CardDaoImpl.
     * Keep it apart from cardDaoInstance when renaming.
     */
    public volatile CardDaoImpl ixritraDaoInstance;

    /** The thirteen tables, in the order that the tracker and createAllTables list them. */
    private static final String[] TABLES = {"Product", "Layout", "Group", "Ixritra", "Order", "Offer", "Card", "GazetteTheme", "Contact", "CardTheme", "CardThemeLayout", "CardFamily", "CardCategory"};

    /**
     * Registers the tables that change observers can watch. A table left off this list is not
     * tracked, so writes to it would not refresh queries that read it.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Empty because no table here is backed by a shadow table, such as an FTS table's content
        // table, so no name needs remapping.
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        // Empty because the schema declares no views, so no view has to be mapped to the tables
        // beneath it.
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // These are the same names as TABLES, written out again, so adding a table means editing
        // this list, TABLES, createAllTables and onValidateSchema together.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "Product", "Layout", "Group", "Ixritra", "Order", "Offer", "Card", "GazetteTheme", "Contact", "CardTheme", "CardThemeLayout", "CardFamily", "CardCategory");
    }

    /**
     * Builds the open helper from the builder's configuration. The delegate below supplies the
     * create, drop, open and validation steps, and RoomOpenHelper decides which of them run. It
     * calls createAllTables for a new file and onValidateSchema when an existing schema has to be
     * checked, such as after migrations.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The 21 is the schema version. RoomOpenHelper compares it with the version stored in the
        // file to choose between creating, upgrading and a plain open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(21) {
            @Override
            public final void dropAllTables(final SupportSQLiteDatabase _db) {
                // Drops in TABLES order. IF EXISTS keeps this from failing on a file where some
                // table was never created.
                for (final String _table : TABLES) {
                    // The backticks quote the name; Group and Order are SQL keywords and would not
                    // parse as bare names.
                    _db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
                }
            }

            @Override
            public final void onCreate(final SupportSQLiteDatabase _db) {
                // mCallbacks holds the builder's RoomDatabase.Callback list and can be null when
                // none was added, which is why it is checked before the loop.
                if (mCallbacks != null) {
                    for (final RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public final void onOpen(final SupportSQLiteDatabase _db) {
                // Stores the connection on RoomDatabase first, so the tracker set up next and any
                // callback reached afterwards work on this open database.
                mDatabase = _db;
                // CardTheme and CardCategory declare foreign keys, which SQLite enforces only
                // when this is on for the connection.
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares change tracking on this connection. The tracker keeps its state in
                // temporary storage tied to the connection, so every open must repeat this, and it
                // runs before the user callbacks.
                internalInitInvalidationTracker(_db);
                // User callbacks get onOpen last, after foreign keys and tracking are in place.
                if (mCallbacks != null) {
                    for (final RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            // Creates every table in one pass, and IF NOT EXISTS lets it run on a file that
            // already holds some of them. CardTheme and CardCategory are created before the tables
            // their foreign keys name. SQLite allows this because the parent table is only looked
            // up when rows are written.
            @Override
            public final void createAllTables(final SupportSQLiteDatabase _db) {
                // Product stores its size as two REAL columns, size_width and size_height. family
                // is its only nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `name` TEXT NOT NULL, `credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `cumulativeOptions` INTEGER NOT NULL, `sides` TEXT NOT NULL, `page` TEXT NOT NULL, `options` TEXT NOT NULL, `themes` TEXT NOT NULL, `size_width` REAL NOT NULL, `size_height` REAL NOT NULL, PRIMARY KEY(`id`))");
                // Only id, definition, updatedAt and publishedAt are NOT NULL. withSignature,
                // libraryImagesCount, type and the three cover_ columns may all hold null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Layout` (`id` INTEGER NOT NULL, `withSignature` INTEGER, `libraryImagesCount` INTEGER, `definition` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `type` TEXT, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, PRIMARY KEY(`id`))");
                // Group keeps its members in one TEXT column, contactIds, and Contact keeps the
                // reverse in groupIds. No foreign key links the two, so any agreement between them
                // depends on the code that writes them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Group` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `contactIds` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Ixritra is the only table whose id is AUTOINCREMENT, so SQLite assigns ids on
                // insert and does not reuse one freed by a deletion. offerId carries an explicit
                // DEFAULT NULL, which the validator mirrors.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Ixritra` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formatId` INTEGER NOT NULL, `offerId` INTEGER DEFAULT NULL, `userId` INTEGER NOT NULL, `updatingDate` INTEGER NOT NULL, `recipients` TEXT NOT NULL, `groupRecipients` TEXT NOT NULL, `displayedRecipients` TEXT NOT NULL, `frontCover` TEXT NOT NULL, `backCover` TEXT NOT NULL, `pageLayoutId` INTEGER NOT NULL, `pages` TEXT NOT NULL, `options` TEXT NOT NULL, `photos` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `gazetteThemeId` INTEGER)");
                // Every column whose name ends in At is NOT NULL here except updatedAt. options is
                // nullable too, unlike in Offer, Product, Card and Ixritra.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Order` (`id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `product` TEXT NOT NULL, `options` TEXT, `quantity` INTEGER NOT NULL, `credits` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `postedAt` INTEGER NOT NULL, `cancelationLimitAt` INTEGER NOT NULL, `dispatchExpectedAt` INTEGER NOT NULL, `resendRequestAvailableAt` INTEGER NOT NULL, `reuseLimitAt` INTEGER NOT NULL, `orderCoverUrl` TEXT, `recipients` TEXT NOT NULL, `previewUrl` TEXT, `standardUrl` TEXT, `updatedAt` INTEGER, PRIMARY KEY(`id`))");
                // Offer repeats Product's code, family, credits and subscriptionCredits columns
                // and adds productId. productId has no foreign key to Product, so an offer row can
                // name a product id that is not stored locally.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Offer` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `position` INTEGER NOT NULL, `options` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `previewUrl` TEXT NOT NULL, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, PRIMARY KEY(`id`))");
                // isRotated has DEFAULT 0, so an insert that omits it stores 0. quantity and
                // offerId are the nullable columns here.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Card` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `updatingDate` INTEGER NOT NULL, `recipients` TEXT NOT NULL, `groupRecipients` TEXT NOT NULL, `displayedRecipients` TEXT NOT NULL, `productId` INTEGER NOT NULL, `offerId` INTEGER, `sides` TEXT NOT NULL, `options` TEXT NOT NULL, `quantity` INTEGER, `isRotated` INTEGER NOT NULL DEFAULT 0, `stickersData` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // Holds four image groups, cover, front, back and page, each as nullable
                // previewUrl, standardUrl and updatedAt columns. Only id and code are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GazetteTheme` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `frontLayouts` TEXT, `backLayouts` TEXT, `pageLayouts` TEXT, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, `front_previewUrl` TEXT, `front_standardUrl` TEXT, `front_updatedAt` INTEGER, `back_previewUrl` TEXT, `back_standardUrl` TEXT, `back_updatedAt` INTEGER, `page_previewUrl` TEXT, `page_standardUrl` TEXT, `page_updatedAt` INTEGER, PRIMARY KEY(`id`))");
                // The address is spread over seven nullable address_ columns, so a contact without
                // an address stores null in each of them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER NOT NULL, `birthday` TEXT, `name` TEXT NOT NULL, `groupIds` TEXT NOT NULL, `address_line1` TEXT, `address_line2` TEXT, `address_zipCode` TEXT, `address_state` TEXT, `address_city` TEXT, `address_country` TEXT, `address_countryCode` TEXT, PRIMARY KEY(`id`))");
                // ON DELETE CASCADE removes dependent rows. For example, deleting CardThemeLayout
                // row 7 also deletes every CardTheme whose layoutId is 7, provided foreign keys
                // are on as onOpen sets them. categoryId has no foreign key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CardTheme` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `layoutId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `image_previewUrl` TEXT, `image_standardUrl` TEXT, `image_updatedAt` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`layoutId`) REFERENCES `CardThemeLayout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // CardThemeLayout is the parent that CardTheme.layoutId points at. All five of its
                // columns are NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CardThemeLayout` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `zones` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // CardFamily is the parent that CardCategory.familyId points at. Its own productId
                // column carries no foreign key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CardFamily` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `highlighted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // ON DELETE NO ACTION means that, with foreign keys on, deleting a CardFamily row
                // still referenced by a category fails at the end of the statement instead of
                // cascading.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `CardCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `position` INTEGER NOT NULL, `previewUrl` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`familyId`) REFERENCES `CardFamily`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Room's bookkeeping table is created in the same pass as the app tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity string under a fixed id, and OR REPLACE keeps a single row
                // if this runs again. The string must equal the one passed to RoomOpenHelper
                // below, or the identity check at open fails.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1206ad4d55e6d796e9e1eb891e639485')");
            }

            // Builds the expected shape of each table, reads the real one with TableInfo.read and
            // compares the two with equals. Tables are checked in TABLES order and the first
            // mismatch returns at once. A second wrong table is therefore only reported after the
            // first is fixed. Tables in the file that are not named here are not examined.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Each column map is sized to its table's column count, 15 here. In each Column,
                // the boolean is the NOT NULL flag and the following int is the primary-key
                // position: 1 for id and 0 for every other column.
                final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<>(15);
                _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsProduct.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsProduct.put("family", new TableInfo.Column("family", "TEXT", false, 0, null, 1));
                _columnsProduct.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsProduct.put("credits", new TableInfo.Column("credits", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("subscriptionCredits", new TableInfo.Column("subscriptionCredits", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("cumulativeOptions", new TableInfo.Column("cumulativeOptions", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("sides", new TableInfo.Column("sides", "TEXT", true, 0, null, 1));
                _columnsProduct.put("page", new TableInfo.Column("page", "TEXT", true, 0, null, 1));
                _columnsProduct.put("options", new TableInfo.Column("options", "TEXT", true, 0, null, 1));
                _columnsProduct.put("themes", new TableInfo.Column("themes", "TEXT", true, 0, null, 1));
                // These two must stay REAL to match the DDL. Declaring them INTEGER here would
                // make every existing file fail validation.
                _columnsProduct.put("size_width", new TableInfo.Column("size_width", "REAL", true, 0, null, 1));
                _columnsProduct.put("size_height", new TableInfo.Column("size_height", "REAL", true, 0, null, 1));
                // Product has no foreign keys and no indices, and these empty sets must match what
                // the file reports.
                final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<>(0);
                final HashSet _indicesProduct = new HashSet<>(0);
                final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                // Reads the live table's columns, foreign keys and indices. A missing table comes
                // back with no columns, so the equals check below fails and the result is invalid.
                final TableInfo _existingProduct = TableInfo.read(_db, "Product");
                // A difference in name, in any column's type, nullability, key position or
                // default, or in the foreign keys counts as a mismatch.
                if (!_infoProduct.equals(_existingProduct)) {
                    // The message names the table and its entity class and prints both shapes. A
                    // rejected open shows this text, which is the quickest way to spot the
                    // differing column.
                    return new RoomOpenHelper.ValidationResult(false, "Product(io.valribex.android.app.onepunch.models.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct);
                }
                // Layout has ten columns, six of them nullable, matching its DDL.
                final HashMap<String, TableInfo.Column> _columnsLayout = new HashMap<>(10);
                _columnsLayout.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLayout.put("withSignature", new TableInfo.Column("withSignature", "INTEGER", false, 0, null, 1));
                _columnsLayout.put("libraryImagesCount", new TableInfo.Column("libraryImagesCount", "INTEGER", false, 0, null, 1));
                _columnsLayout.put("definition", new TableInfo.Column("definition", "TEXT", true, 0, null, 1));
                _columnsLayout.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsLayout.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsLayout.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
                _columnsLayout.put("cover_previewUrl", new TableInfo.Column("cover_previewUrl", "TEXT", false, 0, null, 1));
                _columnsLayout.put("cover_standardUrl", new TableInfo.Column("cover_standardUrl", "TEXT", false, 0, null, 1));
                _columnsLayout.put("cover_updatedAt", new TableInfo.Column("cover_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLayout = new HashSet<>(0);
                final HashSet _indicesLayout = new HashSet<>(0);
                final TableInfo _infoLayout = new TableInfo("Layout", _columnsLayout, _foreignKeysLayout, _indicesLayout);
                final TableInfo _existingLayout = TableInfo.read(_db, "Layout");
                if (!_infoLayout.equals(_existingLayout)) {
                    return new RoomOpenHelper.ValidationResult(false, "Layout(io.valribex.android.app.iguane.models.Layout).\n"
                            + " Expected:\n" + _infoLayout + "\n"
                            + " Found:\n" + _existingLayout);
                }
                // Group has three columns, all NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<>(3);
                _columnsGroup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGroup.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsGroup.put("contactIds", new TableInfo.Column("contactIds", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<>(0);
                final HashSet _indicesGroup = new HashSet<>(0);
                final TableInfo _infoGroup = new TableInfo("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
                final TableInfo _existingGroup = TableInfo.read(_db, "Group");
                if (!_infoGroup.equals(_existingGroup)) {
                    return new RoomOpenHelper.ValidationResult(false, "Group(io.valribex.android.app.data.model.Group).\n"
                            + " Expected:\n" + _infoGroup + "\n"
                            + " Found:\n" + _existingGroup);
                }
                // Ixritra has sixteen columns. Its id entry looks like every other table's id,
                // because AUTOINCREMENT is not part of what TableInfo compares.
                final HashMap<String, TableInfo.Column> _columnsIxritra = new HashMap<>(16);
                _columnsIxritra.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsIxritra.put("formatId", new TableInfo.Column("formatId", "INTEGER", true, 0, null, 1));
                // The default is the SQL text "NULL", not a Java null. It matches the explicit
                // DEFAULT NULL in the Ixritra DDL. Columns with no DEFAULT clause use null here
                // instead.
                _columnsIxritra.put("offerId", new TableInfo.Column("offerId", "INTEGER", false, 0, "NULL", 1));
                _columnsIxritra.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                _columnsIxritra.put("updatingDate", new TableInfo.Column("updatingDate", "INTEGER", true, 0, null, 1));
                _columnsIxritra.put("recipients", new TableInfo.Column("recipients", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("groupRecipients", new TableInfo.Column("groupRecipients", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("displayedRecipients", new TableInfo.Column("displayedRecipients", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("frontCover", new TableInfo.Column("frontCover", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("backCover", new TableInfo.Column("backCover", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("pageLayoutId", new TableInfo.Column("pageLayoutId", "INTEGER", true, 0, null, 1));
                _columnsIxritra.put("pages", new TableInfo.Column("pages", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("options", new TableInfo.Column("options", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("photos", new TableInfo.Column("photos", "TEXT", true, 0, null, 1));
                // quantity is NOT NULL here and in Order, but nullable in Card.
                _columnsIxritra.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                // gazetteThemeId is the only Ixritra column with neither NOT NULL nor a default,
                // which is why its boolean is false and its default is null.
                _columnsIxritra.put("gazetteThemeId", new TableInfo.Column("gazetteThemeId", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysIxritra = new HashSet<>(0);
                final HashSet _indicesIxritra = new HashSet<>(0);
                final TableInfo _infoIxritra = new TableInfo("Ixritra", _columnsIxritra, _foreignKeysIxritra, _indicesIxritra);
                final TableInfo _existingIxritra = TableInfo.read(_db, "Ixritra");
                // A mismatch here stops the check before Order and the later tables are read.
                if (!_infoIxritra.equals(_existingIxritra)) {
                    return new RoomOpenHelper.ValidationResult(false, "Ixritra(io.valribex.android.app.ixritra.model.Ixritra).\n"
                            + " Expected:\n" + _infoIxritra + "\n"
                            + " Found:\n" + _existingIxritra);
                }
                // Order has seventeen columns, as many as GazetteTheme, the most of any table
                // here.
                final HashMap<String, TableInfo.Column> _columnsOrder = new HashMap<>(17);
                _columnsOrder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsOrder.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("product", new TableInfo.Column("product", "TEXT", true, 0, null, 1));
                // options is nullable in Order but NOT NULL in Product, Offer, Ixritra and Card.
                // Each table is checked on its own, so the flags must not be copied between them.
                _columnsOrder.put("options", new TableInfo.Column("options", "TEXT", false, 0, null, 1));
                _columnsOrder.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("credits", new TableInfo.Column("credits", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("postedAt", new TableInfo.Column("postedAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("cancelationLimitAt", new TableInfo.Column("cancelationLimitAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("dispatchExpectedAt", new TableInfo.Column("dispatchExpectedAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("resendRequestAvailableAt", new TableInfo.Column("resendRequestAvailableAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("reuseLimitAt", new TableInfo.Column("reuseLimitAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("orderCoverUrl", new TableInfo.Column("orderCoverUrl", "TEXT", false, 0, null, 1));
                _columnsOrder.put("recipients", new TableInfo.Column("recipients", "TEXT", true, 0, null, 1));
                _columnsOrder.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", false, 0, null, 1));
                _columnsOrder.put("standardUrl", new TableInfo.Column("standardUrl", "TEXT", false, 0, null, 1));
                // updatedAt is nullable only in Order; every other table with a column of that
                // name marks it NOT NULL.
                _columnsOrder.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOrder = new HashSet<>(0);
                final HashSet _indicesOrder = new HashSet<>(0);
                final TableInfo _infoOrder = new TableInfo("Order", _columnsOrder, _foreignKeysOrder, _indicesOrder);
                final TableInfo _existingOrder = TableInfo.read(_db, "Order");
                if (!_infoOrder.equals(_existingOrder)) {
                    return new RoomOpenHelper.ValidationResult(false, "Order(io.valribex.android.app.history.model.Order).\n"
                            + " Expected:\n" + _infoOrder + "\n"
                            + " Found:\n" + _existingOrder);
                }
                // Offer has sixteen columns. previewUrl is NOT NULL while the three cover_ columns
                // may be null.
                final HashMap<String, TableInfo.Column> _columnsOffer = new HashMap<>(16);
                _columnsOffer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsOffer.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsOffer.put("family", new TableInfo.Column("family", "TEXT", false, 0, null, 1));
                _columnsOffer.put("credits", new TableInfo.Column("credits", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("subscriptionCredits", new TableInfo.Column("subscriptionCredits", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("options", new TableInfo.Column("options", "TEXT", true, 0, null, 1));
                _columnsOffer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsOffer.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                _columnsOffer.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, 1));
                _columnsOffer.put("cover_previewUrl", new TableInfo.Column("cover_previewUrl", "TEXT", false, 0, null, 1));
                _columnsOffer.put("cover_standardUrl", new TableInfo.Column("cover_standardUrl", "TEXT", false, 0, null, 1));
                _columnsOffer.put("cover_updatedAt", new TableInfo.Column("cover_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOffer = new HashSet<>(0);
                final HashSet _indicesOffer = new HashSet<>(0);
                final TableInfo _infoOffer = new TableInfo("Offer", _columnsOffer, _foreignKeysOffer, _indicesOffer);
                final TableInfo _existingOffer = TableInfo.read(_db, "Offer");
                if (!_infoOffer.equals(_existingOffer)) {
                    return new RoomOpenHelper.ValidationResult(false, "Offer(io.valribex.android.app.offers.model.Offer).\n"
                            + " Expected:\n" + _infoOffer + "\n"
                            + " Found:\n" + _existingOffer);
                }
                // Card has thirteen columns.
                final HashMap<String, TableInfo.Column> _columnsCard = new HashMap<>(13);
                _columnsCard.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCard.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, 1));
                _columnsCard.put("updatingDate", new TableInfo.Column("updatingDate", "INTEGER", true, 0, null, 1));
                _columnsCard.put("recipients", new TableInfo.Column("recipients", "TEXT", true, 0, null, 1));
                _columnsCard.put("groupRecipients", new TableInfo.Column("groupRecipients", "TEXT", true, 0, null, 1));
                _columnsCard.put("displayedRecipients", new TableInfo.Column("displayedRecipients", "TEXT", true, 0, null, 1));
                _columnsCard.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
                // offerId here has no default, while Ixritra's offerId carries the text default
                // "NULL". The two entries differ only in that argument, which follows each table's
                // DDL.
                _columnsCard.put("offerId", new TableInfo.Column("offerId", "INTEGER", false, 0, null, 1));
                _columnsCard.put("sides", new TableInfo.Column("sides", "TEXT", true, 0, null, 1));
                _columnsCard.put("options", new TableInfo.Column("options", "TEXT", true, 0, null, 1));
                _columnsCard.put("quantity", new TableInfo.Column("quantity", "INTEGER", false, 0, null, 1));
                // The default "0" mirrors DEFAULT 0 in the Card DDL, and the two must change
                // together for the shapes to stay equal.
                _columnsCard.put("isRotated", new TableInfo.Column("isRotated", "INTEGER", true, 0, "0", 1));
                _columnsCard.put("stickersData", new TableInfo.Column("stickersData", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<>(0);
                final HashSet _indicesCard = new HashSet<>(0);
                final TableInfo _infoCard = new TableInfo("Card", _columnsCard, _foreignKeysCard, _indicesCard);
                final TableInfo _existingCard = TableInfo.read(_db, "Card");
                if (!_infoCard.equals(_existingCard)) {
                    return new RoomOpenHelper.ValidationResult(false, "Card(io.valribex.android.app.creation.model.Card).\n"
                            + " Expected:\n" + _infoCard + "\n"
                            + " Found:\n" + _existingCard);
                }
                // GazetteTheme has seventeen columns, and only id and code are NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsGazetteTheme = new HashMap<>(17);
                _columnsGazetteTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsGazetteTheme.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsGazetteTheme.put("frontLayouts", new TableInfo.Column("frontLayouts", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("backLayouts", new TableInfo.Column("backLayouts", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("pageLayouts", new TableInfo.Column("pageLayouts", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("cover_previewUrl", new TableInfo.Column("cover_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("cover_standardUrl", new TableInfo.Column("cover_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("cover_updatedAt", new TableInfo.Column("cover_updatedAt", "INTEGER", false, 0, null, 1));
                _columnsGazetteTheme.put("front_previewUrl", new TableInfo.Column("front_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("front_standardUrl", new TableInfo.Column("front_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("front_updatedAt", new TableInfo.Column("front_updatedAt", "INTEGER", false, 0, null, 1));
                _columnsGazetteTheme.put("back_previewUrl", new TableInfo.Column("back_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("back_standardUrl", new TableInfo.Column("back_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("back_updatedAt", new TableInfo.Column("back_updatedAt", "INTEGER", false, 0, null, 1));
                _columnsGazetteTheme.put("page_previewUrl", new TableInfo.Column("page_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("page_standardUrl", new TableInfo.Column("page_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("page_updatedAt", new TableInfo.Column("page_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysGazetteTheme = new HashSet<>(0);
                final HashSet _indicesGazetteTheme = new HashSet<>(0);
                final TableInfo _infoGazetteTheme = new TableInfo("GazetteTheme", _columnsGazetteTheme, _foreignKeysGazetteTheme, _indicesGazetteTheme);
                final TableInfo _existingGazetteTheme = TableInfo.read(_db, "GazetteTheme");
                if (!_infoGazetteTheme.equals(_existingGazetteTheme)) {
                    return new RoomOpenHelper.ValidationResult(false, "GazetteTheme(io.valribex.android.app.onepunch.models.GazetteTheme).\n"
                            + " Expected:\n" + _infoGazetteTheme + "\n"
                            + " Found:\n" + _existingGazetteTheme);
                }
                // Contact has eleven columns. birthday is stored as nullable TEXT.
                final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<>(11);
                _columnsContact.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsContact.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
                _columnsContact.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsContact.put("groupIds", new TableInfo.Column("groupIds", "TEXT", true, 0, null, 1));
                _columnsContact.put("address_line1", new TableInfo.Column("address_line1", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_line2", new TableInfo.Column("address_line2", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_zipCode", new TableInfo.Column("address_zipCode", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_state", new TableInfo.Column("address_state", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_city", new TableInfo.Column("address_city", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_country", new TableInfo.Column("address_country", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_countryCode", new TableInfo.Column("address_countryCode", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<>(0);
                final HashSet _indicesContact = new HashSet<>(0);
                final TableInfo _infoContact = new TableInfo("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final TableInfo _existingContact = TableInfo.read(_db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new RoomOpenHelper.ValidationResult(false, "Contact(io.valribex.android.app.data.model.Contact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact);
                }
                // CardTheme has nine columns plus one foreign key, so its key set is sized 1.
                final HashMap<String, TableInfo.Column> _columnsCardTheme = new HashMap<>(9);
                _columnsCardTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCardTheme.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("layoutId", new TableInfo.Column("layoutId", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("image_previewUrl", new TableInfo.Column("image_previewUrl", "TEXT", false, 0, null, 1));
                _columnsCardTheme.put("image_standardUrl", new TableInfo.Column("image_standardUrl", "TEXT", false, 0, null, 1));
                _columnsCardTheme.put("image_updatedAt", new TableInfo.Column("image_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardTheme = new HashSet<>(1);
                // The arguments are the referenced table, the on-delete action, the on-update
                // action, the local columns and the referenced columns. CASCADE followed by NO
                // ACTION matches the DDL's ON UPDATE NO ACTION ON DELETE CASCADE, where the two
                // clauses appear in the opposite order.
                _foreignKeysCardTheme.add(new TableInfo.ForeignKey("CardThemeLayout", "CASCADE", "NO ACTION", Arrays.<String>asList("layoutId"), Arrays.<String>asList("id")));
                final HashSet _indicesCardTheme = new HashSet<>(0);
                final TableInfo _infoCardTheme = new TableInfo("CardTheme", _columnsCardTheme, _foreignKeysCardTheme, _indicesCardTheme);
                final TableInfo _existingCardTheme = TableInfo.read(_db, "CardTheme");
                if (!_infoCardTheme.equals(_existingCardTheme)) {
                    return new RoomOpenHelper.ValidationResult(false, "CardTheme(io.valribex.android.app.data.themes.model.CardTheme).\n"
                            + " Expected:\n" + _infoCardTheme + "\n"
                            + " Found:\n" + _existingCardTheme);
                }
                // CardThemeLayout is checked after its child CardTheme. The order of checks only
                // changes which mismatch is reported first.
                final HashMap<String, TableInfo.Column> _columnsCardThemeLayout = new HashMap<>(5);
                _columnsCardThemeLayout.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCardThemeLayout.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                _columnsCardThemeLayout.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardThemeLayout.put("foreground", new TableInfo.Column("foreground", "INTEGER", true, 0, null, 1));
                _columnsCardThemeLayout.put("zones", new TableInfo.Column("zones", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardThemeLayout = new HashSet<>(0);
                final HashSet _indicesCardThemeLayout = new HashSet<>(0);
                final TableInfo _infoCardThemeLayout = new TableInfo("CardThemeLayout", _columnsCardThemeLayout, _foreignKeysCardThemeLayout, _indicesCardThemeLayout);
                final TableInfo _existingCardThemeLayout = TableInfo.read(_db, "CardThemeLayout");
                if (!_infoCardThemeLayout.equals(_existingCardThemeLayout)) {
                    return new RoomOpenHelper.ValidationResult(false, "CardThemeLayout(io.valribex.android.app.data.themes.model.CardThemeLayout).\n"
                            + " Expected:\n" + _infoCardThemeLayout + "\n"
                            + " Found:\n" + _existingCardThemeLayout);
                }
                // CardFamily has seven columns, all NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsCardFamily = new HashMap<>(7);
                _columnsCardFamily.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCardFamily.put("productId", new TableInfo.Column("productId", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsCardFamily.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("highlighted", new TableInfo.Column("highlighted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardFamily = new HashSet<>(0);
                final HashSet _indicesCardFamily = new HashSet<>(0);
                final TableInfo _infoCardFamily = new TableInfo("CardFamily", _columnsCardFamily, _foreignKeysCardFamily, _indicesCardFamily);
                final TableInfo _existingCardFamily = TableInfo.read(_db, "CardFamily");
                if (!_infoCardFamily.equals(_existingCardFamily)) {
                    return new RoomOpenHelper.ValidationResult(false, "CardFamily(io.valribex.android.app.themes.domain.CardFamilyEntity).\n"
                            + " Expected:\n" + _infoCardFamily + "\n"
                            + " Found:\n" + _existingCardFamily);
                }
                final HashMap<String, TableInfo.Column> _columnsCardCategory = new HashMap<>(8);
                _columnsCardCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCardCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsCardCategory.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsCardCategory.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                _columnsCardCategory.put("previewUrl", new TableInfo.Column("previewUrl", "TEXT", true, 0, null, 1));
                _columnsCardCategory.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsCardCategory.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardCategory.put("familyId", new TableInfo.Column("familyId", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCardCategory = new HashSet<>(1);
                // Both actions are NO ACTION, as in the DDL. Switching the DDL to CASCADE requires
                // the same change here, or validation fails.
                _foreignKeysCardCategory.add(new TableInfo.ForeignKey("CardFamily", "NO ACTION", "NO ACTION", Arrays.<String>asList("familyId"), Arrays.<String>asList("id")));
                final HashSet _indicesCardCategory = new HashSet<>(0);
                final TableInfo _infoCardCategory = new TableInfo("CardCategory", _columnsCardCategory, _foreignKeysCardCategory, _indicesCardCategory);
                final TableInfo _existingCardCategory = TableInfo.read(_db, "CardCategory");
                if (!_infoCardCategory.equals(_existingCardCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "CardCategory(io.valribex.android.app.themes.domain.CardCategoryEntity).\n"
                            + " Expected:\n" + _infoCardCategory + "\n"
                            + " Found:\n" + _existingCardCategory);
                }
                // Reached only when all thirteen tables matched their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1206ad4d55e6d796e9e1eb891e639485", "1206ad4d55e6d796e9e1eb891e639485");
        // Reads the context from the configuration and throws if it is absent, before any file is
        // touched. config.name becomes the database file name, and a null name gives an in-memory
        // database.
        final Context _context = config.context;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Fails fast when no open-helper factory is configured.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build());
    }

    /**
     * Deletes every row from the thirteen tables while keeping the schema, then checkpoints and
     * compacts the file.
     */
    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed in the
        // builder, since the deletes and VACUUM below block.
        super.assertNotMainThread();
        // Gets the writable connection, which opens the file first if it is not yet open, running
        // the delegate's open steps.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All the deletes share one transaction, so a failure part-way leaves every table as
            // it was.
            super.beginTransaction();
            // Defers foreign-key checks to commit. TABLES deletes CardFamily before CardCategory,
            // so with immediate checks, deleting family 3 while a category still pointed at it
            // would fail. Deferred, the check runs at commit, when CardCategory is empty as well.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // Deletes in TABLES order. CardTheme is emptied before CardThemeLayout, so the cascade
            // from the layout deletes finds nothing left to remove.
            for (final String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Marks the transaction as successful; without this, endTransaction would roll the
            // deletes back.
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a delete threw. The checkpoint and vacuum below still run in that
            // case, and the exception then propagates after them.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletions reach the main file. The
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If the caller had an outer transaction open
            // around this call, this one was nested, the connection is still in a transaction, and
            // the file keeps its size.
            if (!_db.inTransaction()) {
                // Rebuilds the file without the pages the deletes freed.
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * No automatic migrations are declared, so the supplied spec map is ignored and an empty list
     * comes back.
     */
    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    /**
     * No AutoMigrationSpec classes are required, and a new empty set is returned on each call.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    /**
     * Maps each DAO interface to the type converters it needs. Every list is empty, so no
     * converter has to be supplied through the builder for these DAOs. There are eleven entries,
     * one for each accessor below.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(ProductRepository.class, Collections.emptyList());
        _typeConvertersMap.put(LayoutDao.class, Collections.emptyList());
        _typeConvertersMap.put(GroupRepository.class, Collections.emptyList());
        _typeConvertersMap.put(IxritraUpdater.class, Collections.emptyList());
        _typeConvertersMap.put(OrderDao.class, Collections.emptyList());
        _typeConvertersMap.put(OfferDao.class, Collections.emptyList());
        _typeConvertersMap.put(CardDao.class, Collections.emptyList());
        _typeConvertersMap.put(GazetteThemeDao.class, Collections.emptyList());
        _typeConvertersMap.put(ContactDao.class, Collections.emptyList());
        _typeConvertersMap.put(CardThemeDao.class, Collections.emptyList());
        // The key is the declared interface, IxritraDao, not the CardDaoImpl that ixritraDao()
        // builds.
        _typeConvertersMap.put(IxritraDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Lazily creates the DAO with double-checked locking. The unlocked read returns quickly once
     * the field is set. The locked re-check stops two threads that both saw null from each
     * building an instance. The volatile field ensures a reader sees a finished object. The result
     * is a ProductDaoImpl typed as ProductRepository.
     */
    @Override
    public final ProductRepository productRepository() {
        if (productRepositoryInstance != null) {
            return productRepositoryInstance;
        } else {
            // Locks on the database itself, which every accessor here shares, so first calls to
            // different DAOs briefly wait on one another.
            synchronized(this) {
                // This second check catches the case where another thread set the field while this
                // one waited for the lock.
                if(productRepositoryInstance == null) {
                    productRepositoryInstance = new ProductDaoImpl(this);
                }
                // Returned inside the lock so that the value just written, or the one another
                // thread wrote, is what the caller receives.
                return productRepositoryInstance;
            }
        }
    }

    /**
     * Uses the same pattern as productRepository, building a LayoutDaoImpl on the first call and
     * returning the cached one afterwards.
     */
    @Override
    public final LayoutDao layoutDao() {
        if (layoutDaoInstance != null) {
            return layoutDaoInstance;
        } else {
            synchronized(this) {
                if(layoutDaoInstance == null) {
                    layoutDaoInstance = new LayoutDaoImpl(this);
                }
                return layoutDaoInstance;
            }
        }
    }

    /**
     * Returns a GroupDaoImpl typed as GroupRepository, built once under the shared lock.
     */
    @Override
    public final GroupRepository groupRepository() {
        if (groupRepositoryInstance != null) {
            return groupRepositoryInstance;
        } else {
            synchronized(this) {
                if(groupRepositoryInstance == null) {
                    groupRepositoryInstance = new GroupDaoImpl(this);
                }
                return groupRepositoryInstance;
            }
        }
    }

    /**
     * Returns an IxritraDaoImpl typed as IxritraUpdater. It has its own field, so it never shares
     * an instance with ixritraDao(), which builds a CardDaoImpl.
     */
    @Override
    public final IxritraUpdater ixritraUpdater() {
        if (ixritraUpdaterInstance != null) {
            return ixritraUpdaterInstance;
        } else {
            synchronized(this) {
                if(ixritraUpdaterInstance == null) {
                    ixritraUpdaterInstance = new IxritraDaoImpl(this);
                }
                return ixritraUpdaterInstance;
            }
        }
    }

    /**
     * Builds the OrderDaoImpl on the first call; later calls take the unlocked path.
     */
    @Override
    public final OrderDao orderDao() {
        if (orderDaoInstance != null) {
            return orderDaoInstance;
        } else {
            synchronized(this) {
                if(orderDaoInstance == null) {
                    orderDaoInstance = new OrderDaoImpl(this);
                }
                return orderDaoInstance;
            }
        }
    }

    /**
     * Builds the OfferDaoImpl on the first call; concurrent first callers end up with the same
     * object because of the re-check under the lock.
     */
    @Override
    public final OfferDao offerDao() {
        if (offerDaoInstance != null) {
            return offerDaoInstance;
        } else {
            synchronized(this) {
                if(offerDaoInstance == null) {
                    offerDaoInstance = new OfferDaoImpl(this);
                }
                return offerDaoInstance;
            }
        }
    }

    /**
     * Builds a CardDao_Impl from the creation.model package, which is a different class from the
     * CardDaoImpl that ixritraDao() returns.
     */
    @Override
    public final CardDao cardDao() {
        if (cardDaoInstance != null) {
            return cardDaoInstance;
        } else {
            synchronized(this) {
                if(cardDaoInstance == null) {
                    cardDaoInstance = new CardDao_Impl(this);
                }
                return cardDaoInstance;
            }
        }
    }

    /**
     * Builds the GazetteThemeDaoImpl once, and the cached instance serves every later call.
     */
    @Override
    public final GazetteThemeDao gazetteThemeDao() {
        if (gazetteThemeDaoInstance != null) {
            return gazetteThemeDaoInstance;
        } else {
            synchronized(this) {
                if(gazetteThemeDaoInstance == null) {
                    gazetteThemeDaoInstance = new GazetteThemeDaoImpl(this);
                }
                return gazetteThemeDaoInstance;
            }
        }
    }

    /**
     * Builds the ContactDaoImpl once under the shared lock.
     */
    @Override
    public final ContactDao contactDao() {
        if (contactDaoInstance != null) {
            return contactDaoInstance;
        } else {
            synchronized(this) {
                if(contactDaoInstance == null) {
                    contactDaoInstance = new ContactDaoImpl(this);
                }
                return contactDaoInstance;
            }
        }
    }

    /**
     * Builds the CardThemeDaoImpl once. It works on the CardTheme tables, whose cascade rule needs
     * the foreign keys that onOpen enables.
     */
    @Override
    public final CardThemeDao cardThemeDao() {
        if (cardThemeDaoInstance != null) {
            return cardThemeDaoInstance;
        } else {
            synchronized(this) {
                if(cardThemeDaoInstance == null) {
                    cardThemeDaoInstance = new CardThemeDaoImpl(this);
                }
                return cardThemeDaoInstance;
            }
        }
    }

    /**
     * Returns a CardDaoImpl typed as IxritraDao, cached in ixritraDaoInstance. Keep this field and
     * cardDaoInstance apart when changing either accessor.
     */
    @Override
    public final IxritraDao ixritraDao() {
        if (ixritraDaoInstance != null) {
            return ixritraDaoInstance;
        } else {
            synchronized(this) {
                if(ixritraDaoInstance == null) {
                    ixritraDaoInstance = new CardDaoImpl(this);
                }
                return ixritraDaoInstance;
            }
        }
    }
}
