/*
 * Holds one draft of a product: who it goes to, its two cover sides, its pages, chosen options,
 * photos and quantity, and presents them through the Draft interface. The full constructor
 * restores an existing draft, while the short one starts a new one.
 */
package io.valribex.android.app.ixritra.model

import app.geometry.PreferenceStore
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.drafts.model.Draft
import java.util.Date

class Ixritra(
    override var id: Int,
    val productId: Int,
    private val offerId: Int?,
    val userId: Int,
    var updatingDate: Date,
    /**
     * ids of selected recipients
     */
    private val recipients: MutableList<Int>,
    /**
     * ids of selected groups
     */
    private val groupRecipients: MutableList<Int>,
    /**
     * ids of recipients that are displayed
     */
    private val displayedRecipients: MutableList<Int>,
    /**
     * first (recto) page of the cover
     */
    val frontCover: CardSide,
    /**
     * second (verso) page of the cover
     */
    val backCover: CardSide,
    var pageLayoutId: Int,
    val pages: MutableList<CardSide>,
    var options: Map<String, String>,
    var photos: List<String>,
    var quantity: Int,
    var gazetteThemeId: Int? = null,
) : Draft {
    /**
     * Starts an unsaved draft with id 0, the user id read from PreferenceStore, the current time,
     * empty recipient lists and a quantity of 1.
     */
    constructor(
        productId: Int,
        offerId: Int?,
        frontCover: CardSide,
        backCover: CardSide,
        pageLayoutId: Int,
        pages: MutableList<CardSide>,
        options: Map<String, String>,
        photos: List<String>,
        gazetteThemeId: Int? = null,
    ) : this(
        // new draft
        id = 0,
        productId = productId,
        offerId = offerId,
        userId = PreferenceStore.getUserId(),
        updatingDate = Date(),
        recipients = mutableListOf(),
        groupRecipients = mutableListOf(),
        displayedRecipients = mutableListOf(),
        frontCover = frontCover,
        backCover = backCover,
        pageLayoutId = pageLayoutId,
        pages = pages,
        options = options,
        photos = photos,
        quantity = 1,
        gazetteThemeId = gazetteThemeId,
    )

    override val spaceCount: Int get() = productId
    /**
     * These getters hand out the draft's own mutable lists, not copies, so changes made through
     * Draft alter this object.
     */
    override val selectedIds get() = recipients
    override val addedIds get() = displayedRecipients
    override val groupIds: MutableList<Int> get() = groupRecipients
    override val date: Date get() = updatingDate
    override val parentId get() = offerId
    /**
     * Builds a new list on each read: front cover, back cover, then the pages in order, so three
     * pages give five sides.
     */
    override val sides: List<CardSide> get() = listOf(frontCover, backCover) + pages
}
