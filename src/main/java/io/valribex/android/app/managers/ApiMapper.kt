/*
 * Turns drafts (cards, ixritra and gazettes) and their per-side customization maps into API
 * request bodies. Every builder sends each side through convertSide, which turns the customization
 * map into a JSON tree. The create builders leave side ids out. The update builder puts them in
 * and carries only the sides listed in its sparse array. Customization lists are matched to sides
 * by position, so callers must give them in the same order as the draft's sides.
 */
package io.valribex.android.app.managers

import androidx.collection.SparseArrayCompat

import com.google.gson.Gson

import io.valribex.android.app.creation.model.Card
import io.valribex.android.app.data.model.CardData
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CardSideData
import io.valribex.android.app.data.model.CreateCardRequest
import io.valribex.android.app.data.model.CreateGazetteRequest
import io.valribex.android.app.data.model.CreateIxritraRequest
import io.valribex.android.app.data.model.IxritraData
import io.valribex.android.app.data.model.UpdateCardRequest
import io.valribex.android.app.data.model.UpdateData
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.ixritra.Ixritra

object ApiMapper {

    /**
     * serializeNulls makes null fields inside customizations come out as explicit JSON nulls
     * instead of being dropped from the tree.
     */
    private val gson = Gson().newBuilder().serializeNulls().create()

    /**
     * The side id is sent only when sendIds is true. All create builders pass false and
     * createUpdateRequest passes true.
     */
    private fun convertSide(side: CardSide, customizations: Map<String, BaseCustomization>, sendIds: Boolean): CardSideData {
        return CardSideData(
                id = if (sendIds) side.id else null,
                layout_id = side.layoutId,
                customizations = gson.toJsonTree(customizations))
    }

    /**
     * customizations[index] is read for each draft side, so the list needs at least as many maps
     * as draft.sides or an IndexOutOfBoundsException is thrown. Extra maps are ignored: with 2
     * sides and 3 maps, the third is unused.
     */
    fun createCardRequest(draft: Card,
                          customizations: List<Map<String, BaseCustomization>>,
                          quantity: Int?): CreateCardRequest {
        return CreateCardRequest(
                CardData(
                        name = draft.productId,
                        sides = draft.sides.mapIndexed { index, side ->
                            convertSide(side, customizations[index], false)
                        },
                        options = draft.options,
                        stickersNames = draft.stickersNames,
                        quantity = quantity))
    }

    /**
     * pages must hold a map for every ixritra page, matched by position. Covers are mapped
     * separately from their own arguments.
     */
    fun createIxritraRequest(ixritra: Ixritra,
                               frontCover: Map<String, BaseCustomization>,
                               backCover: Map<String, BaseCustomization>,
                               pages: List<Map<String, BaseCustomization>>): CreateIxritraRequest {
        // Because pages[index] is read for every ixritra page, a pages list shorter than
        // ixritra.pages throws IndexOutOfBoundsException.
        return CreateIxritraRequest(
                IxritraData(
                        name = ixritra.productId,
                        offer_id = ixritra.offerId,
                        quantity = ixritra.quantity,
                        front_cover = convertSide(ixritra.frontCover, frontCover, false),
                        back_cover = convertSide(ixritra.backCover, backCover, false),
                        pages = ixritra.pages.mapIndexed { index, side ->
                            convertSide(side, pages[index], false)
                        },
                        options = ixritra.options))
    }


    /**
     * Built like a ixritra request, except that options are always sent as null and the gazette
     * theme id is added.
     */
    fun createGazetteRequest(ixritra: Ixritra,
                             frontCover: Map<String, BaseCustomization>,
                             backCover: Map<String, BaseCustomization>,
                             pages: List<Map<String, BaseCustomization>>,
                             gazetteThemeId: Int?): CreateGazetteRequest {
        return CreateGazetteRequest(
                IxritraData(
                        name = ixritra.productId,
                        offer_id = ixritra.offerId,
                        quantity = ixritra.quantity,
                        front_cover = convertSide(ixritra.frontCover, frontCover, false),
                        back_cover = convertSide(ixritra.backCover, backCover, false),
                        pages = ixritra.pages.mapIndexed { index, side ->
                            convertSide(side, pages[index], false)
                        },
                        options = null,
                        gazette_theme_id = gazetteThemeId))
    }

    /**
     * Builds a partial update holding only the sides whose index is a key in
     * modifiedCustomizations. Every key must be a valid index into sides. With 3 sides and keys
     * {0, 2}, two CardSideData are produced, for sides 0 and 2 with their ids. They come in
     * ascending key order, because SparseArrayCompat keeps its keys sorted.
     */
    fun createUpdateRequest(sides: List<CardSide>,
                            modifiedCustomizations: SparseArrayCompat<Map<String, BaseCustomization>>): UpdateCardRequest {

        val updateSides = mutableListOf<CardSideData>()
        // i walks storage positions, not side indices; keyAt(i) maps each position back to the
        // side index. An empty array gives an update with no sides.
        for (i in 0 until modifiedCustomizations.size()) {
            val index = modifiedCustomizations.keyAt(i)
            val modifiedCustomization = modifiedCustomizations.valueAt(i)
            updateSides.add(convertSide(sides[index], modifiedCustomization, true))
        }

        return UpdateCardRequest(
                UpdateData(updateSides))
    }

}
