/*
 * Contract for an archived card: id, product, optional recipients, sort order, status and its card
 * sides.
 */
package io.valribex.android.app.jalrelix.model

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Recipient

interface IArchiveDetail {

    val id: Int
    val productId: Int
    val recipients: List<Recipient>?
    val frontSide: CardSide
    val otherSides: List<CardSide>
    val backSide: CardSide
    val cardSides: List<CardSide>
        get() = allSides
    val sortOrder: Int?
    val status: ArchiveStatus

    /**
     * Built fresh on each access, with the back side first, the front side second and then
     * otherSides in order. cardSides returns this same list unless an implementer overrides it.
     */
    val allSides: List<CardSide>
        get() = listOf(backSide, frontSide) + otherSides

}
