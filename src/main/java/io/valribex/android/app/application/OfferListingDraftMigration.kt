/*
 * Upgrades stored draft postcards during a Realm migration: each draft's old format id picks its
 * new card options and product id, then the schema renames formatId to productId and adds offerId.
 */
package io.valribex.android.app.application

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmObjectSchema

object OfferListingDraftMigration {

    // Old Format IDs

    private const val GREETING_SET_ID = 3

    private const val POSTCARD_SET_ID = 4

    private const val MAGNETIC_POSTCARD_ID = 99999

    private val bundleIds = listOf(GREETING_SET_ID, POSTCARD_SET_ID)

    // Old format id => new product id
    private val productIdMappingValues: Map<Int, Int> = mapOf(
        1 to 2,
        2 to 4,
        3 to 4,
        4 to 2,
        7 to 5,
        MAGNETIC_POSTCARD_ID to 2
    )

    @JvmStatic
    fun migrate(realm: DynamicRealm, draftPostcard: RealmObjectSchema) {

        // Rows are rewritten before the rename below, while the field is still named formatId.
        draftPostcard.transform { draft ->

            val oldPrintFormId = draft.getInt("formatId")

            // Old ids 3 and 4 mark bundles with magnetic left unset, id 99999 marks a magnetic
            // single card, and other ids get no options object.
            if (oldPrintFormId in bundleIds) {
                setCardOptions(realm, draft, magnetic = null, bundle = true)
            } else if (oldPrintFormId == MAGNETIC_POSTCARD_ID) {
                setCardOptions(realm, draft, magnetic = true, bundle = false)
            }

            /*
            * Replaces the old format id with the new product id
            */
            draft.setInt("formatId", productIdMappingValues.getValue(oldPrintFormId))
        }

        /*
        * [formatId] => new [productId]
        * */
        draftPostcard.renameField("formatId", "productId")
        draftPostcard.addField("offerId", Int::class.javaObjectType)
    }

    private fun setCardOptions(
        realm: DynamicRealm,
        draft: DynamicRealmObject,
        magnetic: Boolean?,
        bundle: Boolean
    ) {
        // A fresh CardOptions object is created for each matching draft and linked to it, so
        // drafts never share options.
        val cardOptions = realm.createObject("CardOptions")
        if (magnetic != null) {
            cardOptions.setBoolean("magnetic", magnetic)
        }
        cardOptions.setBoolean("bundle", bundle)
        draft.setObject("options", cardOptions)
    }
}
