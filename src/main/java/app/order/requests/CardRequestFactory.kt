/*
 * Builds card API request bodies by turning each CardSide and its customization map into a
 * CardSideData, with the map converted to a Gson tree; toUpdateCardRequest wraps several of these
 * in an UpdateCardRequest.
 */
package app.order.requests

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.CardSideData
import io.valribex.android.app.data.model.UpdateCardRequest
import io.valribex.android.app.data.model.UpdateData
import androidx.collection.SparseArrayCompat

object CardRequestFactory {
    /**
     * Because of serializeNulls, null customization values are written as JSON null instead of
     * being left out.
     */
    private val gson: Gson = GsonBuilder().serializeNulls().create()

    fun toCardSideData(side: CardSide, customizations: Map<*, *>?, includeId: Boolean): CardSideData {
        return CardSideData(
            id = if (includeId) side.id else null,
            layoutId = side.layoutId,
            customizations = gson.toJsonTree(customizations)
        )
    }

    fun toUpdateCardRequest(sides: List<CardSide>, modifiedCustomizations: SparseArrayCompat<*>): UpdateCardRequest {
        val editableSides = ArrayList<CardSideData>()
        // Only sides present in the sparse array are sent, and their ids are included. Each key is
        // an index into sides, so key 2 pairs its map with sides[2].
        for (i in 0 until modifiedCustomizations.size()) {
            val key: Int = modifiedCustomizations.keyAt(i)
            val sideCustomization = modifiedCustomizations.valueAt(i) as Map<*, *>
            editableSides.add(toCardSideData(sides[key], sideCustomization, includeId = true))
        }
        val data = UpdateData(editableSides)
        return UpdateCardRequest(data)
    }
}
