/*
 * Holds one draft of a multi-page product, made of front and back covers, inner pages, a page
 * layout, options, photos and a quantity. As a Draft, it exposes all of its sides as one list.
 */
package io.valribex.android.app.ixritra

import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.drafts.Draft
import io.valribex.android.app.utils.UserDefaults
import java.util.Date

class Ixritra(
    override var id: Int = 0,
    override val productId: Int,
    override val offerId: Int?,
    override val userId: Int = UserDefaults.userId,
    override var updatingDate: Date = Date(),
    override val recipients: List<Int> = mutableListOf(),
    override val groupRecipients: List<Int> = mutableListOf(),
    override val displayedRecipients: List<Int> = mutableListOf(),
    val frontCover: CardSide,
    val backCover: CardSide,
    var pageLayoutId: Int,
    val pages: List<CardSide>,
    var options: Map<String, String>,
    var photos: List<String>,
    var quantity: Int = 1,
    var gazetteThemeId: Int? = null
) : Draft {
    /**
     * Puts the covers first and then the pages in order, so with three pages the list holds five
     * sides: front, back, then pages one to three.
     */
    override fun getDraftSides(): List<CardSide> {
        return listOf(frontCover, backCover) + pages
    }
}
