/*
 * Holds one card draft, with its sides, recipients, options and stickers, and meets the Draft
 * interface by returning its own fields. The short constructor starts a new draft with a random
 * id, the stored user id, the current date, empty recipient lists and no rotation.
 */
package io.valribex.android.app.creation.model

import app.geometry.PreferenceStore
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.drafts.model.Draft
import java.util.Date
import kotlin.random.Random

class Card(
    override val id: Int,
    val userId: Int,
    var updatingDate: Date,
    val recipients: MutableList<Int>,
    val groupRecipients: MutableList<Int>,
    val displayedRecipients: MutableList<Int>,
    private val productId: Int,
    val offerId: Int?,
    override val sides: List<CardSide>,
    var options: Map<String, Any>,
    var quantity: Int?,
    var isRotated: Boolean,
) : Draft {

    var stickersData = emptyList<String>()

    constructor(
        productId: Int,
        offerId: Int?,
        sides: List<CardSide>,
        options: Map<String, Any>,
        quantity: Int?,
    ) : this(
        id = Random.nextInt(),
        userId = PreferenceStore.getUserId(),
        updatingDate = Date(),
        recipients = mutableListOf(),
        groupRecipients = mutableListOf(),
        displayedRecipients = mutableListOf(),
        productId = productId,
        offerId = offerId,
        sides = sides,
        options = options,
        quantity = quantity,
        isRotated = false,
    )

    override val spaceCount: Int
        get() = productId

    /**
     * Each Draft property returns the card's own list or value, not a copy, so edits made through
     * selectedIds, addedIds or groupIds change the recipient lists here.
     */
    override val selectedIds: MutableList<Int>
        get() = recipients

    override val addedIds: MutableList<Int>
        get() = displayedRecipients

    override val date: Date
        get() = updatingDate

    override val groupIds: MutableList<Int>
        get() = groupRecipients

    override val parentId: Int?
        get() = offerId

    fun clearRecipients() {
        displayedRecipients.clear()
        groupRecipients.clear()
        recipients.clear()
    }

    fun clearStickersData() {
        stickersData = emptyList()
    }

    val cardSides: List<CardSide>
        get() = sides

    val stickerList: List<String>
        get() = stickersData

    val isVideo: Boolean
        get() {
            // Only a Boolean stored under the key counts, so a missing key or a value such as the
            // string "true" gives false.
            return (options["video"] as? Boolean) ?: false
        }

    val isBundle: Boolean
        get() {
            return (options["bundle"] as? Boolean) ?: false
        }

    val isMagnetic: Boolean
        get() {
            return (options["magnetic"] as? Boolean) ?: false
        }

    /**
     * Keeps the given list itself, so later changes to names show through stickerList.
     */
    fun setStickersData(names: ArrayList<String>) {
        stickersData = names
    }
}
