/*
 * Upgrades an on-device Realm database from any older schema version to version 35 by editing its
 * schema through a DynamicRealm. migrate compares oldVersion with each step number in ascending
 * order, so a database at version v runs every step from v+1 through 35 in turn. Each step relies
 * on the classes and fields that the earlier steps left behind. The early steps are written inline
 * and guard many edits with hasField. The later ones live in migrate_to_N helpers: some take only
 * the RealmSchema, and others take the DynamicRealm so they can also delete objects. The Context
 * given at construction is used only by the last step, which passes it to ThemesMigrator.
 */
package io.valribex.android.app.application;

import android.content.Context;

import io.valribex.android.app.onepunch.DraftMigrator;
import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

/**
 * We need to this class just in case there is schema update
 */
public class Migrations implements RealmMigration {

    /**
     * Held only so that migrate_to_35 can build a ThemesMigrator with it; no other step reads it.
     */
    private final Context context;

    /**
     * Equals the highest step that migrate handles (the oldVersion < 35 block). A new step needs
     * both a new block at the end of migrate and a higher value here.
     */
    public static int CURRENT_SCHEMA_VERSION = 35;

    public Migrations(Context context) {
        this.context = context;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Every block below tests oldVersion alone, so the steps are cumulative. For example, a
        // database at version 33 skips everything up to step 33 and then runs migrate_to_34 and
        // migrate_to_35, in that order.
        RealmSchema schema = realm.getSchema();
        if (oldVersion < 1) {

            // Card must already exist in a version 0 database. The hasField check means a Card
            // that already has updatingDate is left unchanged instead of getting the field added a
            // second time.
            if (!schema.get("Card").hasField("updatingDate")) {
                schema.get("Card").addField("updatingDate", Date.class);
            }
        }
        if (oldVersion < 2) {

            // Theme and CardBackground refer to each other, so both classes are created first and
            // only then linked, on the lines after them.
            RealmObjectSchema ThemeSchema = schema.create("Theme")
                    .addField("themeResourceName", String.class, FieldAttribute.REQUIRED)
                    .addField("title", Integer.class, FieldAttribute.REQUIRED)
                    .addField("subtitle", Integer.class, FieldAttribute.REQUIRED)
                    .addField("icon", Integer.class, FieldAttribute.REQUIRED)
                    .addField("image", Integer.class, FieldAttribute.REQUIRED)
                    .addField("order", Integer.class, FieldAttribute.REQUIRED);

            RealmObjectSchema CardBackgroundSchema = schema.create("CardBackground")
                    .addField("cardID", String.class, FieldAttribute.REQUIRED);

            ThemeSchema.addRealmListField("cards", CardBackgroundSchema);
            CardBackgroundSchema.addRealmObjectField("theme", ThemeSchema);
            // CardBackground links to a list of its own type. That is possible only after its
            // schema exists.
            CardBackgroundSchema.addRealmListField("subBackgroundCards", CardBackgroundSchema);

            // Address has to be created before Contact and Recipient, because both look it up
            // through schema.get("Address") for their address link.
            schema.create("Address")
                    .addField("line1", String.class)
                    .addField("line2", String.class)
                    .addField("zipCode", String.class)
                    .addField("city", String.class)
                    .addField("country", String.class);

            schema.create("Contact")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addRealmObjectField("address", schema.get("Address"));

            schema.create("CreditPlan")
                    .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("originalCredits", Integer.class)
                    .addField("credits", Integer.class)
                    .addField("name", String.class)
                    .addField("dbPrice", Long.class)
                    .addField("dbOriginalPrice", Long.class)
                    .addField("currency", String.class);


            // Uses the String mDraftId as its primary key, unlike the other classes created here,
            // which are keyed on an integer id.
            schema.create("DraftPostcard")
                    .addField("mUserId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("mPhotoUri", String.class)
                    .addField("isPhotoCollapseComplete", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isPhotoCollapseStillEditable", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("message", String.class)
                    .addField("mSignatureUri", String.class)
                    .addField("title", String.class)
                    .addRealmListField("mRecipients", Integer.class)
                    .addField("isBuildPhotoNeeded", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("cardId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("isCustomized", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("isFromDraft", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("mDraftId", String.class, FieldAttribute.PRIMARY_KEY)
                    .addField("fontAsset", String.class)
                    .addField("fontWebserviceKey", String.class)
                    .addField("textValue", String.class)
                    .addField("textColor", Integer.class, FieldAttribute.REQUIRED)
                    .addField("textColorName", String.class)
                    .addField("updatingDate", Date.class);

            schema.create("GiftPlan")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("originalCredits", Integer.class)
                    .addField("credits", Integer.class)
                    .addField("name", String.class)
                    .addField("dbPrice", Long.class)
                    .addField("dbOriginalPrice", Long.class)
                    .addField("currency", String.class);

            // Has to come before Postcard, whose recipients list looks up Recipient by name.
            schema.create("Recipient")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("firstName", String.class)
                    .addField("lastName", String.class)
                    .addRealmObjectField("address", schema.get("Address"));

            schema.create("Postcard")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("location", String.class)
                    .addField("message", String.class)
                    .addField("signature", String.class)
                    .addField("imageUrl", String.class)
                    .addField("imageTempUrl", String.class)
                    .addField("postmarkUrl", String.class)
                    .addField("stampUrl", String.class)
                    .addField("fontColor", String.class)
                    .addField("fontName", String.class)
                    .addField("template", String.class)
                    .addField("createdAt", Long.class)
                    .addField("postedAt", Long.class)
                    .addRealmListField("recipients", schema.get("Recipient"));


            // Every User field is REQUIRED, so none of them can hold null.
            schema.create("User")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("xTokenUser", String.class, FieldAttribute.REQUIRED)
                    .addField("firstName", String.class, FieldAttribute.REQUIRED)
                    .addField("lastName", String.class, FieldAttribute.REQUIRED)
                    .addField("email", String.class, FieldAttribute.REQUIRED)
                    .addField("avatarUrl", String.class, FieldAttribute.REQUIRED)
                    .addField("credits", Integer.class, FieldAttribute.REQUIRED)
                    .addField("referralCode", String.class, FieldAttribute.REQUIRED);

        }

        if (oldVersion < 3) {
            // Postcard has just been created in step 2. The guard still skips the add when the
            // field is already present.
            if (!schema.get("Postcard").hasField("imageMediumUrl")) {
                schema.get("Postcard").addField("imageMediumUrl", String.class);
            }


        }

        if (oldVersion < 4) {

            if (!schema.get("Address").hasField("state"))
                schema.get("Address")
                        .addField("state", String.class);
            if (!schema.get("Address").hasField("countryCode"))
                schema.get("Address")
                        .addField("countryCode", String.class);

            // Both spellings of the creation timestamp are dropped here. Step 21 later adds
            // createdAt back as a REQUIRED Long.
            if (schema.get("Postcard").hasField("created_at"))
                schema.get("Postcard")
                        .removeField("created_at");

            if (schema.get("Postcard").hasField("createdAt"))
                schema.get("Postcard")
                        .removeField("createdAt");

            if (!schema.get("Postcard").hasField("cancelationLimitAt"))
                schema.get("Postcard")
                        .addField("cancelationLimitAt", Long.class);

            if (!schema.get("Postcard").hasField("messageAlignment")) {
                schema.get("Postcard")
                        .addField("messageAlignment", String.class);
            }

            if (!schema.get("Postcard").hasField("messageFontSize")) {
                schema.get("Postcard")
                        .addField("messageFontSize", String.class);
            }

            // These three DraftPostcard fields are added as REQUIRED Strings. Step 6 removes
            // keyTemplateAPI again.
            if (!schema.get("DraftPostcard").hasField("messageAlignment")) {
                schema.get("DraftPostcard")
                        .addField("messageAlignment", String.class, FieldAttribute.REQUIRED);
            }

            if (!schema.get("DraftPostcard").hasField("messageFontSize")) {
                schema.get("DraftPostcard")
                        .addField("messageFontSize", String.class, FieldAttribute.REQUIRED);
            }

            if (!schema.get("DraftPostcard").hasField("keyTemplateAPI")) {
                schema.get("DraftPostcard")
                        .addField("keyTemplateAPI", String.class, FieldAttribute.REQUIRED);
            }


            if (!schema.get("User").hasField("contactEmail")) {
                schema.get("User")
                        .addField("contactEmail", String.class, FieldAttribute.REQUIRED);
            }

        }

        if (oldVersion < 5) {
            // Coupon is created before Campaign because Campaign links to it. Step 23 removes the
            // two classes in the reverse order.
            schema.create("Coupon")
                    .addField("type", String.class, FieldAttribute.REQUIRED)
                    .addField("code", String.class, FieldAttribute.REQUIRED)
                    .addField("discount", Integer.class)
                    .addField("credits", Integer.class);

            schema.create("Campaign")
                    .addField("expiresAt", Long.class, FieldAttribute.REQUIRED)
                    .addRealmObjectField("coupon", schema.get("Coupon"));
        }

        if (oldVersion < 6) {
            // The order of creation follows the links: LayoutZone before CardLayout, which lists
            // zones, and both CardLayout and Category before CardTheme, which links to them.
            schema.create("LayoutZone")
                    .addField("centerX", Double.class, FieldAttribute.REQUIRED)
                    .addField("centerY", Double.class, FieldAttribute.REQUIRED)
                    .addField("width", Double.class, FieldAttribute.REQUIRED)
                    .addField("height", Double.class, FieldAttribute.REQUIRED)
                    .addField("angle", Double.class, FieldAttribute.REQUIRED);
            schema.create("CardLayout")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("createdAt", Long.class, FieldAttribute.REQUIRED, FieldAttribute.REQUIRED)
                    .addField("updatedAt", Long.class, FieldAttribute.REQUIRED, FieldAttribute.REQUIRED)
                    .addRealmListField("zones", schema.get("LayoutZone"));
            schema.create("Category")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("name", String.class)
                    .addField("description", String.class)
                    .addField("iconUrl", String.class)
                    .addField("coverUrl", String.class)
                    .addField("position", Integer.class, FieldAttribute.REQUIRED)
                    .addField("publishedAt", Long.class, FieldAttribute.REQUIRED)
                    .addField("updatedAt", Long.class, FieldAttribute.REQUIRED)
                    .addField("status", String.class, FieldAttribute.REQUIRED)
                    .addField("localIconUrl", String.class)
                    .addField("localCoverUrl", String.class)
                    .addField("isDownloadingAssetsNeeded", Boolean.class, FieldAttribute.REQUIRED)
                    .addField("lastLocalUpdatedAt", Long.class, FieldAttribute.REQUIRED);
            schema.create("CardTheme")
                    .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                    .addField("position", Integer.class, FieldAttribute.REQUIRED)
                    .addField("previewUrl", String.class)
                    .addField("standardUrl", String.class)
                    .addField("imageUpdatedAt", Long.class, FieldAttribute.REQUIRED)
                    .addField("createdAt", Long.class, FieldAttribute.REQUIRED)
                    .addField("updatedAt", Long.class, FieldAttribute.REQUIRED)
                    .addField("localUpdatedAt", Long.class, FieldAttribute.REQUIRED)
                    .addField("layoutId", Integer.class, FieldAttribute.REQUIRED)
                    .addField("localStandardURL", String.class)
                    .addRealmListField("layouts", schema.get("CardLayout"))
                    .addRealmObjectField("category", schema.get("Category"));

            // themeId is added as REQUIRED on both drafts and postcards. Step 16 later makes it
            // nullable on both.
            if (!schema.get("DraftPostcard").hasField("themeId"))
                schema.get("DraftPostcard")
                        .addField("themeId", Integer.class, FieldAttribute.REQUIRED);

            if (schema.get("DraftPostcard").hasField("keyTemplateAPI"))
                schema.get("DraftPostcard")
                        .removeField("keyTemplateAPI");

            if (!schema.get("Postcard").hasField("themeId"))
                schema.get("Postcard")
                        .addField("themeId", Integer.class, FieldAttribute.REQUIRED);

        }

        if (oldVersion < 7) {
            migrate_to_7(schema);
        }

        if (oldVersion < 8) {
            migrate_to_8(schema);
        }

        if (oldVersion < 9) {
            migrate_to_9(schema);
        }

        if (oldVersion < 10) {
            migrate_to_10(schema);
        }

        if (oldVersion < 11) {
            migrate_to_11(schema);
        }

        if (oldVersion < 12) {
            migrate_to_12(schema);
        }

        if (oldVersion < 13) {
            migrate_to_13(schema);
        }

        if (oldVersion < 14) {
            migrate_to_14(realm);
        }

        if (oldVersion < 15) {
            migrate_to_15(realm);
        }

        if (oldVersion < 16) {
            migrate_to_16(schema);
        }

        if (oldVersion < 17) {
            migrate_to_17(schema);
        }

        if (oldVersion < 18) {
            migrate_to_18(schema);
        }

        if (oldVersion < 19) {
            migrate_to_19(schema);
        }

        if (oldVersion < 20) {
            migrate_to_20(schema);
        }

        if (oldVersion < 21) {
            migrate_to_21(schema);
        }

        if (oldVersion < 22) {
            migrate_to_22(realm);
        }

        if (oldVersion < 23) {
            migrate_to_23(schema);
        }

        if (oldVersion < 24) {
            migrate_to_24(realm);
        }

        if (oldVersion < 25) {
            migrate_to_25(schema);
        }

        if (oldVersion < 26) {
            migrate_to_26(schema);
        }

        if (oldVersion < 27) {
            migrate_to_27(schema);
        }

        if (oldVersion < 28) {
            migrate_to_28(schema);
        }

        if (oldVersion < 29) {
            migrate_to_29(schema);
        }

        if (oldVersion < 30) {
            migrate_to_30(schema);
        }

        if (oldVersion < 31) {
            migrate_to_31(realm);
        }

        if (oldVersion < 32) {
            migrate_to_32(realm);
        }

        if (oldVersion < 33) {
            migrate_to_33(realm);
        }

        if (oldVersion < 34) {
            migrate_to_34(realm);
        }
        if (oldVersion < 35) {
            migrate_to_35(realm);
        }

    }

    /**
     * Needs the Category and CardTheme classes created in step 6. The link to a Category object is
     * replaced by a plain nullable Integer id, so the old link values are not carried over.
     */
    private void migrate_to_7(RealmSchema schema) {
        schema.get("Category")
                .removeField("status")
                .removeField("isDownloadingAssetsNeeded")
                .removeField("lastLocalUpdatedAt");
        schema.get("CardTheme")
                .removeField("category")
                .addField("categoryId", Integer.class);
    }

    /**
     * Tightens the categoryId added in step 7 to REQUIRED. If CardTheme or the field is missing,
     * nothing happens. If setRequired throws, the exception is swallowed and the field stays
     * nullable, so the migration carries on either way.
     */
    private void migrate_to_8(RealmSchema schema) {
        RealmObjectSchema cardTheme = schema.get("CardTheme");
        if (cardTheme != null && cardTheme.hasField("categoryId")) {
            try {
                cardTheme.setRequired("categoryId", true);
            } catch (Exception e) {

            }
        }
    }

    private void migrate_to_9(RealmSchema schema) {
        // StickerData must exist before DraftPostcard can declare a list of it.
        RealmObjectSchema stickerDataSchema = schema.create("StickerData")
                .addField("name", String.class, FieldAttribute.REQUIRED);
        schema.get("DraftPostcard").addRealmListField("stickersData", stickerDataSchema);
    }

    private void migrate_to_10(RealmSchema schema) {
        // Both Contact and Recipient go through the same helper. A class that is missing or
        // already has name is skipped.
        migrate_firstlastname_to_name(schema.get("Contact"));
        migrate_firstlastname_to_name(schema.get("Recipient"));
    }

    private void migrate_firstlastname_to_name(RealmObjectSchema object) {
        // The null check and the hasField check make this a no-op for a missing class or one that
        // is already migrated, so running it again does nothing.
        if (object != null && !object.hasField("name")) {
            // The transform has to run before the two removeField calls because it reads both old
            // fields. For example, "Ada" and "Lovelace" become "Ada Lovelace". When getString
            // yields null, that part is left out, as in "Ada".
            object.addField("name", String.class, FieldAttribute.REQUIRED)
                    .transform(obj -> obj.set("name", joinName(obj.getString("firstName"), obj.getString("lastName"))))
                    .removeField("firstName")
                    .removeField("lastName");
        }
    }

    /**
     * Always returns a non-null String, because the name field it fills is REQUIRED. For example,
     * (null, "Lovelace") returns "Lovelace", and (null, null) returns "".
     */
    private static String joinName(String first, String last) {
        if (first == null) {
            return last == null ? "" : last;
        }
        return last == null ? first : first + " " + last;
    }

    private void migrate_to_11(RealmSchema schema) {
        // Removing signature discards its values. The new signatureUrl starts empty on every
        // existing Postcard.
        schema.get("Postcard")
                .removeField("signature")
                .addField("signatureUrl", String.class);
    }

    private void migrate_to_12(RealmSchema schema) {
        // Family links to a list of the Category class created in step 6.
        schema.create("Family")
                .addField("id", Integer.class, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("name", String.class, FieldAttribute.REQUIRED)
                .addField("position", Integer.class, FieldAttribute.REQUIRED)
                .addField("highlighted", Boolean.class, FieldAttribute.REQUIRED)
                .addField("publishedAt", Long.class, FieldAttribute.REQUIRED)
                .addField("updatedAt", Long.class, FieldAttribute.REQUIRED)
                .addRealmListField("categories", schema.get("Category"));
    }

    private void migrate_to_13(RealmSchema schema) {
        // Added as REQUIRED, so every existing User gets a non-null currency value.
        schema.get("User").addField("currency", String.class, FieldAttribute.REQUIRED);
    }

    private void migrate_to_14(DynamicRealm realm) {
        // All Postcard objects are deleted before the schema change. As a result, no stored row
        // has to receive the new REQUIRED fields or lose data from the dropped ones.
        realm.delete("Postcard");
        realm.getSchema()
                .get("Postcard")
                .addField("backLayoutId", Integer.class, FieldAttribute.REQUIRED)
                .addField("customizationsJson", String.class, FieldAttribute.REQUIRED)
                .removeField("template")
                .removeField("fontName")
                .removeField("fontColor")
                .removeField("stampUrl")
                .removeField("postmarkUrl")
                .removeField("signatureUrl")
                .removeField("messageFontSize")
                .removeField("messageAlignment")
                .removeField("message")
                .removeField("location");
    }

    private void migrate_to_15(DynamicRealm realm) {
        // Only the DraftPostcard objects are cleared here; the class and its fields stay as they
        // are.
        realm.delete("DraftPostcard");
    }

    private void migrate_to_16(RealmSchema schema) {
        // Undoes the REQUIRED attribute that step 6 gave themeId on both classes.
        schema.get("Postcard").setNullable("themeId", true);
        schema.get("DraftPostcard").setNullable("themeId", true);
    }

    private void migrate_to_17(RealmSchema schema) {
        // FilterData is created before the link to it. Step 30 removes the filtersData list from
        // DraftPostcard again.
        RealmObjectSchema filterDataSchema = schema.create("FilterData")
                .addField("name", String.class, FieldAttribute.REQUIRED);
        schema.get("DraftPostcard").addRealmListField("filtersData", filterDataSchema);
    }

    private void migrate_to_18(RealmSchema schema) {
        // Added as REQUIRED, so every existing CardLayout gets a non-null foreground value.
        schema.get("CardLayout").addField("foreground", Boolean.class, FieldAttribute.REQUIRED);
    }

    private void migrate_to_19(RealmSchema schema) {
        // The old imageUrl values are dropped, not copied into imageStandardUrl.
        schema.get("Postcard").removeField("imageUrl");
        schema.get("Postcard").addField("imageStandardUrl", String.class);
    }

    private void migrate_to_20(RealmSchema schema) {
        // Both timestamps are added as REQUIRED Longs, so every existing Postcard gets a non-null
        // value for each.
        schema.get("Postcard").addField("resendRequestAvailableAt", Long.class, FieldAttribute.REQUIRED);
        schema.get("Postcard").addField("dispatchExpectedAt", Long.class, FieldAttribute.REQUIRED);
    }

    private void migrate_to_21(RealmSchema schema) {
        // Restores the createdAt field that step 4 removed, this time as REQUIRED. The next two
        // lines make postedAt and cancelationLimitAt non-nullable.
        schema.get("Postcard").addField("createdAt", Long.class, FieldAttribute.REQUIRED);
        schema.get("Postcard").setNullable("postedAt", false);
        schema.get("Postcard").setNullable("cancelationLimitAt", false);
    }

    private void migrate_to_22(DynamicRealm realm) {
        // The five classes that are restructured below are emptied first, so the renames, removals
        // and REQUIRED additions run on tables with no rows.
        realm.delete("Family");
        realm.delete("Postcard");
        realm.delete("CardTheme");
        realm.delete("CardLayout");
        realm.delete("Category");

        RealmSchema schema = realm.getSchema();

        schema.get("Family")
                .addField("formatId", Integer.class, FieldAttribute.REQUIRED);

        // The old Card class has to go before Postcard can take the name Card on the next line.
        schema.remove("Card");

        schema.get("Postcard").setClassName("Card");


        // Position and Size are created before CardSide, and Image before the Card, Theme and
        // Category links that look these classes up by name.
        schema.create("Position")
                .addField("x", Double.class, FieldAttribute.REQUIRED)
                .addField("y", Double.class, FieldAttribute.REQUIRED);
        schema.create("Size")
                .addField("width", Double.class, FieldAttribute.REQUIRED)
                .addField("height", Double.class, FieldAttribute.REQUIRED);

        schema.create("CardSide")
                .addField("id", Integer.class).addRealmObjectField("position", schema.get("Position"))
                .addRealmObjectField("size", schema.get("Size"))
                .addField("layoutId", Integer.class, FieldAttribute.REQUIRED)
                .addField("customizations", String.class, FieldAttribute.REQUIRED)
                .addField("faceString", String.class);

        schema.create("Image")
                .addField("previewUrl", String.class, FieldAttribute.REQUIRED)
                .addField("standardUrl", String.class)
                .addField("updatedAt", Long.class);

        schema.get("Card")
                .removeField("backLayoutId")
                .removeField("themeId")
                .removeField("customizationsJson")
                .removeField("imageStandardUrl")
                .removeField("imageMediumUrl")
                .removeField("imageTempUrl")
                .addField("formatId", Integer.class, FieldAttribute.REQUIRED)
                .addRealmObjectField("image", schema.get("Image"))
                .addRealmListField("sides", schema.get("CardSide"));

        // The old Theme's cards list points to CardBackground, so that list is dropped first. Both
        // old classes are then removed, which frees the name Theme for the renamed CardTheme
        // below.
        if (schema.get("Theme") != null && schema.get("CardBackground") != null) {
            if (schema.get("Theme").hasField("cards"))
                schema.get("Theme").removeField("cards");
            schema.remove("CardBackground");
            schema.remove("Theme");
        }

        // This runs after the old Theme has been removed, so the rename into that name happens
        // only once the name is free. CardTheme keeps its remaining fields, such as categoryId and
        // layoutId.
        schema.get("CardTheme")
                .setClassName("Theme")
                .removeField("previewUrl")
                .removeField("standardUrl")
                .removeField("imageUpdatedAt")
                .removeField("layouts")
                .removeField("position")
                .addRealmObjectField("image", schema.get("Image"));

        // After this rename, ThemeLayout is the name that steps 31, 32 and 35 use.
        schema.get("CardLayout")
                .setClassName("ThemeLayout")
                .addField("formatId", Long.class, FieldAttribute.REQUIRED);

        // The five removed Category fields are replaced by a single link to an Image cover.
        schema.get("Category")
                .setNullable("name", false)
                .addRealmObjectField("cover", schema.get("Image"))
                .removeField("localCoverUrl")
                .removeField("coverUrl")
                .removeField("localIconUrl")
                .removeField("iconUrl")
                .removeField("description");
    }

    private void migrate_to_23(RealmSchema schema) {
        // Campaign links to Coupon, so it is removed first.
        schema.remove("Campaign");
        schema.remove("Coupon");
    }

    private void migrate_to_24(DynamicRealm realm) {
        // All draft conversion for this step is handed to DraftMigrator, which receives the realm
        // and the DraftPostcard schema.
        DraftMigrator.migrate(realm, realm.getSchema().get("DraftPostcard"));
    }

    private void migrate_to_25(RealmSchema realm) {
        // Despite its name, the parameter here and in the next two steps is the RealmSchema.
        // birthday is added as a nullable String.
        realm.get("Contact").addField("birthday", String.class);
    }

    private void migrate_to_26(RealmSchema realm) {
        // quantity is nullable on drafts but REQUIRED on Card.
        realm.get("DraftPostcard")
                .addField("quantity", Integer.class);
        realm.get("Card")
                .addField("quantity", Integer.class, FieldAttribute.REQUIRED);
    }

    private void migrate_to_27(RealmSchema realm) {
        realm.get("Contact")
                .addField("groupId", Integer.class);
        realm.get("DraftPostcard")
                .addRealmListField("groupRecipients", Integer.class)
                .addRealmListField("displayedRecipients", Integer.class);
    }

    private void migrate_to_28(RealmSchema schema) {
        schema.remove("CreditPlan");
    }

    private void migrate_to_29(RealmSchema schema) {
        // Card holds the recipients list that points to Recipient, so Card is removed first.
        schema.remove("Card");
        schema.remove("Recipient");
        // CardOptions has to exist before DraftPostcard can link to it.
        schema.create("CardOptions")
                .addField("magnetic", Boolean.class);

        schema.get("DraftPostcard")
                .addRealmObjectField("options", schema.get("CardOptions"));
    }

    private void migrate_to_30(RealmSchema schema) {
        // Only the list field is removed; the FilterData class created in step 17 is left in the
        // schema.
        schema.get("DraftPostcard").removeField("filtersData");
    }

    private void migrate_to_31(DynamicRealm realm) {
        // Family and ThemeLayout are emptied before their fields are renamed or removed below.
        realm.delete("Family");
        realm.delete("ThemeLayout");

        RealmSchema schema = realm.getSchema();
        schema.get("Family")
                .renameField("formatId", "productId");

        schema.get("CardOptions")
                .addField("bundle", Boolean.class);

        schema.get("ThemeLayout").removeField("formatId");
        // Restores the position field that step 22 removed from Theme, this time as REQUIRED.
        schema.get("Theme").addField("position", Integer.class, FieldAttribute.REQUIRED);

        // Runs after the schema edits above, so OfferListingDraftMigration sees the updated
        // schema. It receives the realm and the DraftPostcard schema.
        OfferListingDraftMigration.migrate(realm, schema.get("DraftPostcard"));
    }

    private void migrate_to_32(DynamicRealm realm) {
        // Only the objects are deleted here; all five classes and their fields stay in the schema.
        realm.delete("Theme");
        realm.delete("Category");
        realm.delete("Family");
        realm.delete("ThemeLayout");
        realm.delete("LayoutZone");
    }

    private void migrate_to_33(DynamicRealm realm) {

        // Removes the DraftPostcard class from the schema, along with any objects it still holds.
        realm.getSchema().remove("DraftPostcard");
    }

    private void migrate_to_34(DynamicRealm realm) {
        try {
            // Any exception from this removal is swallowed, so this step never stops the
            // migration.
            realm.getSchema().remove("DraftPostcard");
        } catch (Exception ignored) {}
    }

    private void migrate_to_35(DynamicRealm realm) {
        // Contact links to Address, so it is removed first.
        realm.getSchema().remove("Contact");
        realm.getSchema().remove("Address");
        // ThemesMigrator runs while ThemeLayout, LayoutZone and Theme still exist. It gets the
        // realm and the Context kept by the constructor.
        new ThemesMigrator(context).migrate(realm);
        // ThemeLayout lists LayoutZone objects, so it is removed before LayoutZone.
        realm.getSchema().remove("ThemeLayout");
        realm.getSchema().remove("LayoutZone");
        realm.getSchema().remove("Theme");
    }
}
