/*
 * Migrates stored Realm drafts to a schema with an integer primary key, a required formatId and a
 * list of card sides in place of flat photo, theme and text columns. migrate replaces ids first,
 * then builds sides from the old columns, and only then drops those columns, because building
 * sides reads them. Drafts that cannot be converted are gathered in a shared list and deleted
 * after every schema change.
 */
package io.valribex.android.app.onepunch

import io.valribex.android.app.iguane.models.Customizations
import io.valribex.android.app.iguane.models.ThemeImage
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmObjectSchema

import java.util.UUID

import kotlin.jvm.JvmStatic

object DraftMigrator {

    /**
     * getLayoutId returns this for old ids it does not map; being negative it cannot equal a
     * mapped id from 4 to 7, and getBackSide then makes no back side.
     */
    private const val UNKNOWN_LAYOUT = -123
    /**
     * This list lives on the object, so migrate clears it first to drop entries left by an earlier
     * run.
     */
    private val toDeleteDrafts: MutableList<DynamicRealmObject> = mutableListOf()

    @JvmStatic
    fun migrate(realm: DynamicRealm, draftSchema: RealmObjectSchema) {
        toDeleteDrafts.clear()
        migrateId(draftSchema)
        createSides(realm, draftSchema)
        migrateSchema(draftSchema)
        toDeleteDrafts.forEach { it.deleteFromRealm() }
    }

    private fun migrateId(schema: RealmObjectSchema) {
        // Each existing draft gets the hash code of a fresh random UUID as its new id before
        // mDraftId goes; the new column becomes the primary key and is then renamed to id.
        schema.addField("new_id", Int::class.java)
                .transform { obj -> obj.set("new_id", UUID.randomUUID().hashCode()) }
                .removeField("mDraftId")
                .addPrimaryKey("new_id")
                .renameField("new_id", "id")
    }

    private fun migrateSchema(schema: RealmObjectSchema) {
        schema.renameField("mUserId", "userId")
                .setNullable("updatingDate", false)
                .removeField("message")
                .removeField("title")
                .removeField("fontAsset")
                .removeField("fontWebserviceKey")
                .removeField("textValue")
                .removeField("textColor")
                .removeField("textColorName")
                .removeField("messageAlignment")
                .removeField("messageFontSize")
                .removeField("isFromDraft")
                .removeField("cardId")
                .removeField("isPhotoCollapseStillEditable")
                .removeField("isBuildPhotoNeeded")
                .removeField("isCustomized")
                .removeField("isPhotoCollapseComplete")
                .renameField("mRecipients", "recipients")
                .addField("formatId", Int::class.java, FieldAttribute.REQUIRED)
                .transform { obj -> obj.set("formatId", 1) }
                .removeField("mPhotoUri")
                .removeField("themeId")

        // These columns are removed only if present, since not every stored schema has them;
        // createSides has already read them.
        if (schema.hasField("backLayoutId")) {
            schema.removeField("backLayoutId")
        }
        if (schema.hasField("customizationsJson")) {
            schema.removeField("customizationsJson")
        }
        if (schema.hasField("mSignatureUri")) {
            schema.removeField("mSignatureUri")
        }
    }

    private fun createSides(realm: DynamicRealm, draftSchema: RealmObjectSchema) {
        // position and size shared by every migrated side
        val position = realm.createObject("Position")
        position.setDouble("x", 0.0)
        position.setDouble("y", 0.0)
        val size = realm.createObject("Size")
        size.setDouble("width", 431.0)
        size.setDouble("height", 291.0)

        // Per draft, the front is added first and then an optional back, so a kept draft ends with
        // one or two sides.
        draftSchema.addRealmListField("sides", realm.schema.get("CardSide"))
                .transform { draft ->
                    try {
                        val front = getFrontSide(realm, draft, position, size)
                        if (front != null) {
                            val sides = draft.getList("sides")
                            sides.add(front)
                            val back = getBackSide(realm, draft, position, size)
                            back?.let { sides.add(it) }
                        } else {
                            toDeleteDrafts.add(draft)
                        }
                    } catch (e: Exception) {
                        // drafts that can't be migrated are deleted rather than crashing
                        toDeleteDrafts.add(draft)
                    }
                }
    }

    private fun getFrontSide(realm: DynamicRealm, draft: DynamicRealmObject, position: DynamicRealmObject, size: DynamicRealmObject): DynamicRealmObject? {
        // With no photo URI this returns null, and createSides queues the draft for deletion.
        val photoUri = draft.get<String?>("mPhotoUri") ?: return null
        val customizations = mapOf(
            "theme_image" to ThemeImage.Customization(
                draft.get("themeId"),
                photoUri,
                null,
                null
            )
        )
        val front = realm.createObject("CardSide")
        front.setObject("position", position)
        front.setObject("size", size)
        front.setInt("layoutId", 1)
        front.setString("customizations", Customizations.toJson(customizations))
        front.setString("faceString", "front")
        return front
    }

    private fun getBackSide(realm: DynamicRealm, draft: DynamicRealmObject, position: DynamicRealmObject, size: DynamicRealmObject): DynamicRealmObject? {
        // A back is made only when backLayoutId exists, holds a value and maps to a known layout:
        // 13 gives layout 4, while 57 gives UNKNOWN_LAYOUT and no back.
        return if (draft.hasField("backLayoutId") && draft.get<Int?>("backLayoutId") != null && getLayoutId(draft.get("backLayoutId")!!) != UNKNOWN_LAYOUT) {
            realm.createObject("CardSide").apply {
                setObject("position", position)
                setObject("size", size)
                setInt("layoutId", getLayoutId(draft.get("backLayoutId")!!))
                // The back copies the old customization JSON unchanged, while the front's JSON is
                // built from the theme id and photo URI.
                setString("customizations", draft.get("customizationsJson"))
                setString("faceString", "back")
            }
        } else {
            null // back side is optional
        }
    }

    // maps an old back layout id to the new layout id
    private fun getLayoutId(previousLayoutId: Int): Int {
        // Ids 1 to 8 pair off as 1 and 3 to 4, 2 and 4 to 5, 5 and 7 to 6, 6 and 8 to 7; from 9 to
        // 56 each run of four maps in turn to 4, 5, 6 and 7, so 22 gives 5.
        return when (previousLayoutId) {
            1, 3, 9, 13, 17, 21, 25, 29, 33, 37, 41, 45, 49, 53 -> {
                4
            }
            2, 4, 10, 14, 18, 22, 26, 30, 34, 38, 42, 46, 50, 54 -> {
                5
            }
            5, 7, 11, 15, 19, 23, 27, 31, 35, 39, 43, 47, 51, 55 -> {
                6
            }
            6, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 48, 52, 56 -> {
                7
            }
            else -> {
                UNKNOWN_LAYOUT
            }
        }
    }
}
