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
import catalog.ProductRepositoryImpl;

import q4.f0_2;
import q4.k_2;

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
 * Concrete database class. It creates and checks the thirteen-table schema, and it lazily builds
 * one instance of each DAO, which is then shared by every caller of that getter.
 */
public final class ValribexDatabase_Impl extends ValribexDatabase {
    /**
     * Every instance field is volatile because the getters below use double-checked locking.
     * Without volatile, a thread could read a non-null reference from the unsynchronized first
     * check and still see the object only partly constructed.
     */
    public volatile ProductRepositoryImpl productRepositoryInstance;

    public volatile LayoutDaoImpl layoutDaoInstance;

    public volatile GroupDaoImpl groupRepositoryInstance;

    public volatile IxritraDaoImpl ixritraUpdaterInstance;

    public volatile OrderDaoImpl orderDaoInstance;

    public volatile OfferDaoImpl offerDaoInstance;

    public volatile CardDao_Impl cardDaoInstance;

    public volatile GazetteThemeDaoImpl gazetteThemeDaoInstance;

    public volatile ContactDaoImpl contactDaoInstance;

    public volatile CardThemeDaoImpl cardThemeDaoInstance;

    public volatile CardDaoImpl ixritraDaoInstance;

    @Override
    public final q4.t_2 c() {
        final HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new q4.t_2(this, shadowTablesMap, viewTables, "Product", "Layout", "Group", "Ixritra", "Order", "Offer", "Card", "GazetteTheme", "Contact", "CardTheme", "CardThemeLayout", "CardFamily", "CardCategory");
    }

    @Override
    public final v4.c_2 d(final k_2 config) {
        final f0_2 _openCallback = new f0_2(config, new f0_2.a_2() {
            @Override
            public final void a(final w4.a_2 _db) {
                _db.o("CREATE TABLE IF NOT EXISTS `Product` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `name` TEXT NOT NULL, `credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `cumulativeOptions` INTEGER NOT NULL, `sides` TEXT NOT NULL, `page` TEXT NOT NULL, `options` TEXT NOT NULL, `themes` TEXT NOT NULL, `size_width` REAL NOT NULL, `size_height` REAL NOT NULL, PRIMARY KEY(`id`))");
                _db.o("CREATE TABLE IF NOT EXISTS `Layout` (`id` INTEGER NOT NULL, `withSignature` INTEGER, `libraryImagesCount` INTEGER, `definition` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `type` TEXT, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, PRIMARY KEY(`id`))");
                _db.o("CREATE TABLE IF NOT EXISTS `Group` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `contactIds` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the
                // highest row is deleted. This is the only table whose id is not set explicitly.
                // DEFAULT NULL on offerId is repeated as the default in the offerId check in the
                // validation step. Change both together or validation fails.
                _db.o("CREATE TABLE IF NOT EXISTS `Ixritra` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `formatId` INTEGER NOT NULL, `offerId` INTEGER DEFAULT NULL, `userId` INTEGER NOT NULL, `updatingDate` INTEGER NOT NULL, `recipients` TEXT NOT NULL, `groupRecipients` TEXT NOT NULL, `displayedRecipients` TEXT NOT NULL, `frontCover` TEXT NOT NULL, `backCover` TEXT NOT NULL, `pageLayoutId` INTEGER NOT NULL, `pages` TEXT NOT NULL, `options` TEXT NOT NULL, `photos` TEXT NOT NULL, `quantity` INTEGER NOT NULL, `gazetteThemeId` INTEGER)");
                // Order and Group are SQL keywords. The backtick quoting here and in the Group
                // statement is what lets them be table names, so keep it in any edited DDL.
                _db.o("CREATE TABLE IF NOT EXISTS `Order` (`id` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `product` TEXT NOT NULL, `options` TEXT, `quantity` INTEGER NOT NULL, `credits` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `postedAt` INTEGER NOT NULL, `cancelationLimitAt` INTEGER NOT NULL, `dispatchExpectedAt` INTEGER NOT NULL, `resendRequestAvailableAt` INTEGER NOT NULL, `reuseLimitAt` INTEGER NOT NULL, `orderCoverUrl` TEXT, `recipients` TEXT NOT NULL, `previewUrl` TEXT, `standardUrl` TEXT, `updatedAt` INTEGER, PRIMARY KEY(`id`))");
                _db.o("CREATE TABLE IF NOT EXISTS `Offer` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `code` TEXT NOT NULL, `family` TEXT, `credits` INTEGER NOT NULL, `subscriptionCredits` INTEGER NOT NULL, `position` INTEGER NOT NULL, `options` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `previewUrl` TEXT NOT NULL, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, PRIMARY KEY(`id`))");
                // The DEFAULT 0 on isRotated lets an insert that omits the column still satisfy
                // NOT NULL. The "0" in its check in the validation step must stay the same text.
                _db.o("CREATE TABLE IF NOT EXISTS `Card` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `updatingDate` INTEGER NOT NULL, `recipients` TEXT NOT NULL, `groupRecipients` TEXT NOT NULL, `displayedRecipients` TEXT NOT NULL, `productId` INTEGER NOT NULL, `offerId` INTEGER, `sides` TEXT NOT NULL, `options` TEXT NOT NULL, `quantity` INTEGER, `isRotated` INTEGER NOT NULL DEFAULT 0, `stickersData` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.o("CREATE TABLE IF NOT EXISTS `GazetteTheme` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `frontLayouts` TEXT, `backLayouts` TEXT, `pageLayouts` TEXT, `cover_previewUrl` TEXT, `cover_standardUrl` TEXT, `cover_updatedAt` INTEGER, `front_previewUrl` TEXT, `front_standardUrl` TEXT, `front_updatedAt` INTEGER, `back_previewUrl` TEXT, `back_standardUrl` TEXT, `back_updatedAt` INTEGER, `page_previewUrl` TEXT, `page_standardUrl` TEXT, `page_updatedAt` INTEGER, PRIMARY KEY(`id`))");
                _db.o("CREATE TABLE IF NOT EXISTS `Contact` (`id` INTEGER NOT NULL, `birthday` TEXT, `name` TEXT NOT NULL, `groupIds` TEXT NOT NULL, `address_line1` TEXT, `address_line2` TEXT, `address_zipCode` TEXT, `address_state` TEXT, `address_city` TEXT, `address_country` TEXT, `address_countryCode` TEXT, PRIMARY KEY(`id`))");
                // CardTheme is created before CardThemeLayout, which it references. SQLite
                // resolves a foreign-key target only when rows are written, not at CREATE time, so
                // this order is allowed. ON DELETE CASCADE removes a layout's themes with it, but
                // only while foreign-key enforcement is on for the connection.
                _db.o("CREATE TABLE IF NOT EXISTS `CardTheme` (`id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `layoutId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `image_previewUrl` TEXT, `image_standardUrl` TEXT, `image_updatedAt` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`layoutId`) REFERENCES `CardThemeLayout`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.o("CREATE TABLE IF NOT EXISTS `CardThemeLayout` (`id` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `foreground` INTEGER NOT NULL, `zones` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.o("CREATE TABLE IF NOT EXISTS `CardFamily` (`id` INTEGER NOT NULL, `productId` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER NOT NULL, `publishedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `highlighted` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // NO ACTION means deleting a CardFamily that a CardCategory still references is
                // rejected when enforcement is on, instead of removing the categories.
                _db.o("CREATE TABLE IF NOT EXISTS `CardCategory` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `code` TEXT NOT NULL, `position` INTEGER NOT NULL, `previewUrl` TEXT NOT NULL, `publishedAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `familyId` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`familyId`) REFERENCES `CardFamily`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                // Runs after the user tables, so a failure in one of their statements stops here
                // before the row is written.
                _db.o("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE with one fixed id keeps exactly one row in this table. Running
                // it again overwrites that row instead of adding a second.
                _db.o("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1206ad4d55e6d796e9e1eb891e639485')");
            }

            @Override
            public final f0_2.b_2 b(final w4.a_2 _db) {
                // Each entry copies its DDL column. The boolean is true exactly where the column
                // is NOT NULL, the 1 marks the one PRIMARY KEY column, and the default text equals
                // the DDL DEFAULT, or null when there is none. Renaming a column or changing its
                // type means editing both places.
                final HashMap<String, s4.d_2.a_2> _columnsProduct = new HashMap<>(15);
                _columnsProduct.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsProduct.put("code", new s4.d_2.a_2("code", "TEXT", true, 0, null, 1));
                _columnsProduct.put("family", new s4.d_2.a_2("family", "TEXT", false, 0, null, 1));
                _columnsProduct.put("name", new s4.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsProduct.put("credits", new s4.d_2.a_2("credits", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("subscriptionCredits", new s4.d_2.a_2("subscriptionCredits", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("publishedAt", new s4.d_2.a_2("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("cumulativeOptions", new s4.d_2.a_2("cumulativeOptions", "INTEGER", true, 0, null, 1));
                _columnsProduct.put("sides", new s4.d_2.a_2("sides", "TEXT", true, 0, null, 1));
                _columnsProduct.put("page", new s4.d_2.a_2("page", "TEXT", true, 0, null, 1));
                _columnsProduct.put("options", new s4.d_2.a_2("options", "TEXT", true, 0, null, 1));
                _columnsProduct.put("themes", new s4.d_2.a_2("themes", "TEXT", true, 0, null, 1));
                _columnsProduct.put("size_width", new s4.d_2.a_2("size_width", "REAL", true, 0, null, 1));
                _columnsProduct.put("size_height", new s4.d_2.a_2("size_height", "REAL", true, 0, null, 1));
                // Both sets stay empty because Product declares no foreign keys and no indexes.
                // The same holds for every table except CardTheme and CardCategory.
                final HashSet<s4.d_2.b_2> _foreignKeysProduct = new HashSet<>(0);
                final HashSet _indicesProduct = new HashSet<>(0);
                final s4.d_2 _infoProduct = new s4.d_2("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
                final s4.d_2 _existingProduct = s4.d_2.a(_db, "Product");
                if (!_infoProduct.equals(_existingProduct)) {
                    // The failure message names the table, then the model class in parentheses,
                    // then both descriptions. The false flag marks the schema as not matching.
                    return new f0_2.b_2("Product(io.valribex.android.app.onepunch.models.Product).\n"
                            + " Expected:\n" + _infoProduct + "\n"
                            + " Found:\n" + _existingProduct, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsLayout = new HashMap<>(10);
                _columnsLayout.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsLayout.put("withSignature", new s4.d_2.a_2("withSignature", "INTEGER", false, 0, null, 1));
                _columnsLayout.put("libraryImagesCount", new s4.d_2.a_2("libraryImagesCount", "INTEGER", false, 0, null, 1));
                _columnsLayout.put("definition", new s4.d_2.a_2("definition", "TEXT", true, 0, null, 1));
                _columnsLayout.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsLayout.put("publishedAt", new s4.d_2.a_2("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsLayout.put("type", new s4.d_2.a_2("type", "TEXT", false, 0, null, 1));
                _columnsLayout.put("cover_previewUrl", new s4.d_2.a_2("cover_previewUrl", "TEXT", false, 0, null, 1));
                _columnsLayout.put("cover_standardUrl", new s4.d_2.a_2("cover_standardUrl", "TEXT", false, 0, null, 1));
                _columnsLayout.put("cover_updatedAt", new s4.d_2.a_2("cover_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysLayout = new HashSet<>(0);
                final HashSet _indicesLayout = new HashSet<>(0);
                final s4.d_2 _infoLayout = new s4.d_2("Layout", _columnsLayout, _foreignKeysLayout, _indicesLayout);
                final s4.d_2 _existingLayout = s4.d_2.a(_db, "Layout");
                if (!_infoLayout.equals(_existingLayout)) {
                    return new f0_2.b_2("Layout(io.valribex.android.app.iguane.models.Layout).\n"
                            + " Expected:\n" + _infoLayout + "\n"
                            + " Found:\n" + _existingLayout, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsGroup = new HashMap<>(3);
                _columnsGroup.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsGroup.put("name", new s4.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsGroup.put("contactIds", new s4.d_2.a_2("contactIds", "TEXT", true, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysGroup = new HashSet<>(0);
                final HashSet _indicesGroup = new HashSet<>(0);
                final s4.d_2 _infoGroup = new s4.d_2("Group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
                final s4.d_2 _existingGroup = s4.d_2.a(_db, "Group");
                if (!_infoGroup.equals(_existingGroup)) {
                    return new f0_2.b_2("Group(io.valribex.android.app.data.model.Group).\n"
                            + " Expected:\n" + _infoGroup + "\n"
                            + " Found:\n" + _existingGroup, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsIxritra = new HashMap<>(16);
                _columnsIxritra.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsIxritra.put("formatId", new s4.d_2.a_2("formatId", "INTEGER", true, 0, null, 1));
                // The default is the SQL text "NULL", not a Java null. It matches the explicit
                // DEFAULT NULL in the Ixritra DDL. Columns with no DEFAULT clause use null here
                // instead.
                _columnsIxritra.put("offerId", new s4.d_2.a_2("offerId", "INTEGER", false, 0, "NULL", 1));
                _columnsIxritra.put("userId", new s4.d_2.a_2("userId", "INTEGER", true, 0, null, 1));
                _columnsIxritra.put("updatingDate", new s4.d_2.a_2("updatingDate", "INTEGER", true, 0, null, 1));
                _columnsIxritra.put("recipients", new s4.d_2.a_2("recipients", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("groupRecipients", new s4.d_2.a_2("groupRecipients", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("displayedRecipients", new s4.d_2.a_2("displayedRecipients", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("frontCover", new s4.d_2.a_2("frontCover", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("backCover", new s4.d_2.a_2("backCover", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("pageLayoutId", new s4.d_2.a_2("pageLayoutId", "INTEGER", true, 0, null, 1));
                _columnsIxritra.put("pages", new s4.d_2.a_2("pages", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("options", new s4.d_2.a_2("options", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("photos", new s4.d_2.a_2("photos", "TEXT", true, 0, null, 1));
                _columnsIxritra.put("quantity", new s4.d_2.a_2("quantity", "INTEGER", true, 0, null, 1));
                // gazetteThemeId is the only Ixritra column with neither NOT NULL nor a default,
                // which is why its boolean is false and its default is null.
                _columnsIxritra.put("gazetteThemeId", new s4.d_2.a_2("gazetteThemeId", "INTEGER", false, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysIxritra = new HashSet<>(0);
                final HashSet _indicesIxritra = new HashSet<>(0);
                final s4.d_2 _infoIxritra = new s4.d_2("Ixritra", _columnsIxritra, _foreignKeysIxritra, _indicesIxritra);
                final s4.d_2 _existingIxritra = s4.d_2.a(_db, "Ixritra");
                if (!_infoIxritra.equals(_existingIxritra)) {
                    return new f0_2.b_2("Ixritra(io.valribex.android.app.ixritra.model.Ixritra).\n"
                            + " Expected:\n" + _infoIxritra + "\n"
                            + " Found:\n" + _existingIxritra, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsOrder = new HashMap<>(17);
                _columnsOrder.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsOrder.put("itemId", new s4.d_2.a_2("itemId", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("product", new s4.d_2.a_2("product", "TEXT", true, 0, null, 1));
                // options is nullable in Order but NOT NULL in Product, Offer, Ixritra and Card.
                // Each table is checked on its own, so the flags must not be copied between them.
                _columnsOrder.put("options", new s4.d_2.a_2("options", "TEXT", false, 0, null, 1));
                _columnsOrder.put("quantity", new s4.d_2.a_2("quantity", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("credits", new s4.d_2.a_2("credits", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("createdAt", new s4.d_2.a_2("createdAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("postedAt", new s4.d_2.a_2("postedAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("cancelationLimitAt", new s4.d_2.a_2("cancelationLimitAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("dispatchExpectedAt", new s4.d_2.a_2("dispatchExpectedAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("resendRequestAvailableAt", new s4.d_2.a_2("resendRequestAvailableAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("reuseLimitAt", new s4.d_2.a_2("reuseLimitAt", "INTEGER", true, 0, null, 1));
                _columnsOrder.put("orderCoverUrl", new s4.d_2.a_2("orderCoverUrl", "TEXT", false, 0, null, 1));
                _columnsOrder.put("recipients", new s4.d_2.a_2("recipients", "TEXT", true, 0, null, 1));
                _columnsOrder.put("previewUrl", new s4.d_2.a_2("previewUrl", "TEXT", false, 0, null, 1));
                _columnsOrder.put("standardUrl", new s4.d_2.a_2("standardUrl", "TEXT", false, 0, null, 1));
                _columnsOrder.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysOrder = new HashSet<>(0);
                final HashSet _indicesOrder = new HashSet<>(0);
                final s4.d_2 _infoOrder = new s4.d_2("Order", _columnsOrder, _foreignKeysOrder, _indicesOrder);
                final s4.d_2 _existingOrder = s4.d_2.a(_db, "Order");
                if (!_infoOrder.equals(_existingOrder)) {
                    return new f0_2.b_2("Order(io.valribex.android.app.history.model.Order).\n"
                            + " Expected:\n" + _infoOrder + "\n"
                            + " Found:\n" + _existingOrder, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsOffer = new HashMap<>(16);
                _columnsOffer.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsOffer.put("productId", new s4.d_2.a_2("productId", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("code", new s4.d_2.a_2("code", "TEXT", true, 0, null, 1));
                _columnsOffer.put("family", new s4.d_2.a_2("family", "TEXT", false, 0, null, 1));
                _columnsOffer.put("credits", new s4.d_2.a_2("credits", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("subscriptionCredits", new s4.d_2.a_2("subscriptionCredits", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("position", new s4.d_2.a_2("position", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("options", new s4.d_2.a_2("options", "TEXT", true, 0, null, 1));
                _columnsOffer.put("name", new s4.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsOffer.put("description", new s4.d_2.a_2("description", "TEXT", true, 0, null, 1));
                _columnsOffer.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("publishedAt", new s4.d_2.a_2("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsOffer.put("previewUrl", new s4.d_2.a_2("previewUrl", "TEXT", true, 0, null, 1));
                _columnsOffer.put("cover_previewUrl", new s4.d_2.a_2("cover_previewUrl", "TEXT", false, 0, null, 1));
                _columnsOffer.put("cover_standardUrl", new s4.d_2.a_2("cover_standardUrl", "TEXT", false, 0, null, 1));
                _columnsOffer.put("cover_updatedAt", new s4.d_2.a_2("cover_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysOffer = new HashSet<>(0);
                final HashSet _indicesOffer = new HashSet<>(0);
                final s4.d_2 _infoOffer = new s4.d_2("Offer", _columnsOffer, _foreignKeysOffer, _indicesOffer);
                final s4.d_2 _existingOffer = s4.d_2.a(_db, "Offer");
                if (!_infoOffer.equals(_existingOffer)) {
                    return new f0_2.b_2("Offer(io.valribex.android.app.offers.model.Offer).\n"
                            + " Expected:\n" + _infoOffer + "\n"
                            + " Found:\n" + _existingOffer, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsCard = new HashMap<>(13);
                _columnsCard.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCard.put("userId", new s4.d_2.a_2("userId", "INTEGER", true, 0, null, 1));
                _columnsCard.put("updatingDate", new s4.d_2.a_2("updatingDate", "INTEGER", true, 0, null, 1));
                _columnsCard.put("recipients", new s4.d_2.a_2("recipients", "TEXT", true, 0, null, 1));
                _columnsCard.put("groupRecipients", new s4.d_2.a_2("groupRecipients", "TEXT", true, 0, null, 1));
                _columnsCard.put("displayedRecipients", new s4.d_2.a_2("displayedRecipients", "TEXT", true, 0, null, 1));
                _columnsCard.put("productId", new s4.d_2.a_2("productId", "INTEGER", true, 0, null, 1));
                _columnsCard.put("offerId", new s4.d_2.a_2("offerId", "INTEGER", false, 0, null, 1));
                _columnsCard.put("sides", new s4.d_2.a_2("sides", "TEXT", true, 0, null, 1));
                _columnsCard.put("options", new s4.d_2.a_2("options", "TEXT", true, 0, null, 1));
                _columnsCard.put("quantity", new s4.d_2.a_2("quantity", "INTEGER", false, 0, null, 1));
                // The default is the string "0" as written in the DDL, not the number 0.
                _columnsCard.put("isRotated", new s4.d_2.a_2("isRotated", "INTEGER", true, 0, "0", 1));
                _columnsCard.put("stickersData", new s4.d_2.a_2("stickersData", "TEXT", true, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysCard = new HashSet<>(0);
                final HashSet _indicesCard = new HashSet<>(0);
                final s4.d_2 _infoCard = new s4.d_2("Card", _columnsCard, _foreignKeysCard, _indicesCard);
                final s4.d_2 _existingCard = s4.d_2.a(_db, "Card");
                if (!_infoCard.equals(_existingCard)) {
                    return new f0_2.b_2("Card(io.valribex.android.app.creation.model.Card).\n"
                            + " Expected:\n" + _infoCard + "\n"
                            + " Found:\n" + _existingCard, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsGazetteTheme = new HashMap<>(17);
                _columnsGazetteTheme.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsGazetteTheme.put("code", new s4.d_2.a_2("code", "TEXT", true, 0, null, 1));
                _columnsGazetteTheme.put("frontLayouts", new s4.d_2.a_2("frontLayouts", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("backLayouts", new s4.d_2.a_2("backLayouts", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("pageLayouts", new s4.d_2.a_2("pageLayouts", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("cover_previewUrl", new s4.d_2.a_2("cover_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("cover_standardUrl", new s4.d_2.a_2("cover_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("cover_updatedAt", new s4.d_2.a_2("cover_updatedAt", "INTEGER", false, 0, null, 1));
                _columnsGazetteTheme.put("front_previewUrl", new s4.d_2.a_2("front_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("front_standardUrl", new s4.d_2.a_2("front_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("front_updatedAt", new s4.d_2.a_2("front_updatedAt", "INTEGER", false, 0, null, 1));
                _columnsGazetteTheme.put("back_previewUrl", new s4.d_2.a_2("back_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("back_standardUrl", new s4.d_2.a_2("back_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("back_updatedAt", new s4.d_2.a_2("back_updatedAt", "INTEGER", false, 0, null, 1));
                _columnsGazetteTheme.put("page_previewUrl", new s4.d_2.a_2("page_previewUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("page_standardUrl", new s4.d_2.a_2("page_standardUrl", "TEXT", false, 0, null, 1));
                _columnsGazetteTheme.put("page_updatedAt", new s4.d_2.a_2("page_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysGazetteTheme = new HashSet<>(0);
                final HashSet _indicesGazetteTheme = new HashSet<>(0);
                final s4.d_2 _infoGazetteTheme = new s4.d_2("GazetteTheme", _columnsGazetteTheme, _foreignKeysGazetteTheme, _indicesGazetteTheme);
                final s4.d_2 _existingGazetteTheme = s4.d_2.a(_db, "GazetteTheme");
                if (!_infoGazetteTheme.equals(_existingGazetteTheme)) {
                    return new f0_2.b_2("GazetteTheme(io.valribex.android.app.onepunch.models.GazetteTheme).\n"
                            + " Expected:\n" + _infoGazetteTheme + "\n"
                            + " Found:\n" + _existingGazetteTheme, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsContact = new HashMap<>(11);
                _columnsContact.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsContact.put("birthday", new s4.d_2.a_2("birthday", "TEXT", false, 0, null, 1));
                _columnsContact.put("name", new s4.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsContact.put("groupIds", new s4.d_2.a_2("groupIds", "TEXT", true, 0, null, 1));
                _columnsContact.put("address_line1", new s4.d_2.a_2("address_line1", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_line2", new s4.d_2.a_2("address_line2", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_zipCode", new s4.d_2.a_2("address_zipCode", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_state", new s4.d_2.a_2("address_state", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_city", new s4.d_2.a_2("address_city", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_country", new s4.d_2.a_2("address_country", "TEXT", false, 0, null, 1));
                _columnsContact.put("address_countryCode", new s4.d_2.a_2("address_countryCode", "TEXT", false, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysContact = new HashSet<>(0);
                final HashSet _indicesContact = new HashSet<>(0);
                final s4.d_2 _infoContact = new s4.d_2("Contact", _columnsContact, _foreignKeysContact, _indicesContact);
                final s4.d_2 _existingContact = s4.d_2.a(_db, "Contact");
                if (!_infoContact.equals(_existingContact)) {
                    return new f0_2.b_2("Contact(io.valribex.android.app.data.model.Contact).\n"
                            + " Expected:\n" + _infoContact + "\n"
                            + " Found:\n" + _existingContact, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsCardTheme = new HashMap<>(9);
                _columnsCardTheme.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCardTheme.put("position", new s4.d_2.a_2("position", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("createdAt", new s4.d_2.a_2("createdAt", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("layoutId", new s4.d_2.a_2("layoutId", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("categoryId", new s4.d_2.a_2("categoryId", "INTEGER", true, 0, null, 1));
                _columnsCardTheme.put("image_previewUrl", new s4.d_2.a_2("image_previewUrl", "TEXT", false, 0, null, 1));
                _columnsCardTheme.put("image_standardUrl", new s4.d_2.a_2("image_standardUrl", "TEXT", false, 0, null, 1));
                _columnsCardTheme.put("image_updatedAt", new s4.d_2.a_2("image_updatedAt", "INTEGER", false, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysCardTheme = new HashSet<>(1);
                // The arguments name the referenced table, then the on-delete action, then the
                // on-update action. That order is the reverse of the DDL, which lists ON UPDATE
                // first. Here CASCADE is the delete action and NO ACTION the update action. The
                // two lists pair layoutId with CardThemeLayout.id in the same positions.
                _foreignKeysCardTheme.add(new s4.d_2.b_2("CardThemeLayout", "CASCADE", "NO ACTION", Arrays.<String>asList("layoutId"), Arrays.<String>asList("id")));
                final HashSet _indicesCardTheme = new HashSet<>(0);
                final s4.d_2 _infoCardTheme = new s4.d_2("CardTheme", _columnsCardTheme, _foreignKeysCardTheme, _indicesCardTheme);
                final s4.d_2 _existingCardTheme = s4.d_2.a(_db, "CardTheme");
                if (!_infoCardTheme.equals(_existingCardTheme)) {
                    return new f0_2.b_2("CardTheme(io.valribex.android.app.data.themes.model.CardTheme).\n"
                            + " Expected:\n" + _infoCardTheme + "\n"
                            + " Found:\n" + _existingCardTheme, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsCardThemeLayout = new HashMap<>(5);
                _columnsCardThemeLayout.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCardThemeLayout.put("createdAt", new s4.d_2.a_2("createdAt", "INTEGER", true, 0, null, 1));
                _columnsCardThemeLayout.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardThemeLayout.put("foreground", new s4.d_2.a_2("foreground", "INTEGER", true, 0, null, 1));
                _columnsCardThemeLayout.put("zones", new s4.d_2.a_2("zones", "TEXT", true, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysCardThemeLayout = new HashSet<>(0);
                final HashSet _indicesCardThemeLayout = new HashSet<>(0);
                final s4.d_2 _infoCardThemeLayout = new s4.d_2("CardThemeLayout", _columnsCardThemeLayout, _foreignKeysCardThemeLayout, _indicesCardThemeLayout);
                final s4.d_2 _existingCardThemeLayout = s4.d_2.a(_db, "CardThemeLayout");
                if (!_infoCardThemeLayout.equals(_existingCardThemeLayout)) {
                    return new f0_2.b_2("CardThemeLayout(io.valribex.android.app.data.themes.model.CardThemeLayout).\n"
                            + " Expected:\n" + _infoCardThemeLayout + "\n"
                            + " Found:\n" + _existingCardThemeLayout, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsCardFamily = new HashMap<>(7);
                _columnsCardFamily.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCardFamily.put("productId", new s4.d_2.a_2("productId", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("name", new s4.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsCardFamily.put("position", new s4.d_2.a_2("position", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("publishedAt", new s4.d_2.a_2("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardFamily.put("highlighted", new s4.d_2.a_2("highlighted", "INTEGER", true, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysCardFamily = new HashSet<>(0);
                final HashSet _indicesCardFamily = new HashSet<>(0);
                final s4.d_2 _infoCardFamily = new s4.d_2("CardFamily", _columnsCardFamily, _foreignKeysCardFamily, _indicesCardFamily);
                final s4.d_2 _existingCardFamily = s4.d_2.a(_db, "CardFamily");
                if (!_infoCardFamily.equals(_existingCardFamily)) {
                    return new f0_2.b_2("CardFamily(io.valribex.android.app.themes.domain.CardFamilyEntity).\n"
                            + " Expected:\n" + _infoCardFamily + "\n"
                            + " Found:\n" + _existingCardFamily, false);
                }
                final HashMap<String, s4.d_2.a_2> _columnsCardCategory = new HashMap<>(8);
                _columnsCardCategory.put("id", new s4.d_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCardCategory.put("name", new s4.d_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsCardCategory.put("code", new s4.d_2.a_2("code", "TEXT", true, 0, null, 1));
                _columnsCardCategory.put("position", new s4.d_2.a_2("position", "INTEGER", true, 0, null, 1));
                _columnsCardCategory.put("previewUrl", new s4.d_2.a_2("previewUrl", "TEXT", true, 0, null, 1));
                _columnsCardCategory.put("publishedAt", new s4.d_2.a_2("publishedAt", "INTEGER", true, 0, null, 1));
                _columnsCardCategory.put("updatedAt", new s4.d_2.a_2("updatedAt", "INTEGER", true, 0, null, 1));
                _columnsCardCategory.put("familyId", new s4.d_2.a_2("familyId", "INTEGER", true, 0, null, 1));
                final HashSet<s4.d_2.b_2> _foreignKeysCardCategory = new HashSet<>(1);
                // Both actions are NO ACTION, so their order cannot be told apart here. Keep the
                // delete-then-update order anyway if either action changes.
                _foreignKeysCardCategory.add(new s4.d_2.b_2("CardFamily", "NO ACTION", "NO ACTION", Arrays.<String>asList("familyId"), Arrays.<String>asList("id")));
                final HashSet _indicesCardCategory = new HashSet<>(0);
                final s4.d_2 _infoCardCategory = new s4.d_2("CardCategory", _columnsCardCategory, _foreignKeysCardCategory, _indicesCardCategory);
                final s4.d_2 _existingCardCategory = s4.d_2.a(_db, "CardCategory");
                if (!_infoCardCategory.equals(_existingCardCategory)) {
                    return new f0_2.b_2("CardCategory(io.valribex.android.app.themes.domain.CardCategoryEntity).\n"
                            + " Expected:\n" + _infoCardCategory + "\n"
                            + " Found:\n" + _existingCardCategory, false);
                }
                // Reached only after all thirteen tables matched. It carries no message and a true
                // flag.
                return new f0_2.b_2(null, true);
            }
        });
        // Without a context the configuration cannot be used, so this throws
        // IllegalArgumentException before the helper is built.
        final Context _context = config.b;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Fails fast when no open-helper factory is configured.
        ((w4.c_2) config.a).getClass();
        return new w4.b_2(_context, config.c, _openCallback, false);
    }

    @Override
    public final List<r4.b_2> e() {
        return Arrays.asList();
    }

    @Override
    public final Set<Class<? extends r4.a_2>> f() {
        return new HashSet<>();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> g() {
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
        _typeConvertersMap.put(IxritraDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ProductRepository cardThemeDao() {
        if (productRepositoryInstance != null) {
            return productRepositoryInstance;
        } else {
            synchronized(this) {
                if(productRepositoryInstance == null) {
                    productRepositoryInstance = new ProductRepositoryImpl(this);
                }
                return productRepositoryInstance;
            }
        }
    }

    @Override
    public final LayoutDao offerDao() {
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

    @Override
    public final GroupRepository layoutDao() {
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

    @Override
    public final IxritraUpdater orderDao() {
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

    @Override
    public final OrderDao productDao() {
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

    @Override
    public final OfferDao formatDao() {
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

    @Override
    public final GazetteThemeDao groupDao() {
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

    @Override
    public final ContactDao themeDao() {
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

    @Override
    public final CardThemeDao contactDao() {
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
