package io.valribex.android.app.data

import io.valribex.android.app.creation.ICard
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.drafts.Draft
import io.valribex.android.app.history.model.CardOrder
import io.valribex.android.app.utils.UserDefaults
import io.realm.Realm
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date
import java.util.UUID

@RealmClass
open class DraftPostcard(
    override var formatId: Int = 0,
    var sides: RealmList<CardSide> = RealmList(),
    override var options: CardOptions? = null
): RealmObject(), Draft, ICard{
    override var quantity: Int? = null
    override var updatingDate: Date = Date()
    @PrimaryKey
    override var id: Int = 0
    override var userId: Int = 0
    override var recipients: RealmList<Int> = RealmList()
    override var displayedRecipients: RealmList<Int> = RealmList()
    override var groupRecipients: RealmList<Int> = RealmList()
    private var stickersData: RealmList<StickerData> = RealmList()

    fun clearStickersNames() {
        stickersData.clear()
    }

    // Setting appends the given names to the existing stickers
    var stickersNames: List<String>
        get() = stickersData.map { it.name }
        set(names) {
            // Call clearStickersNames first to replace the names instead of appending to them.
            stickersData.addAll(names.map { StickerData(it) })
        }

    init {
        this.userId = UserDefaults.getUserId()
        // The primary key is the 32-bit hash of a random UUID rather than a sequential value.
        this.id = UUID.randomUUID().hashCode()
        this.updatingDate = Date()
        stickersData = RealmList()
        recipients = RealmList()
        displayedRecipients = RealmList()
        groupRecipients = RealmList()
    }

    companion object {

        /**
         * Copies a Realm DraftPostcard instance from the default Realm instance.
         *
         * @param id The ID of the DraftPostcard instance to copy.
         * @return A copy of the DraftPostcard instance from the default Realm instance, or null if the instance was not found.
         */
        fun getCopyFromRealm(id: Int): DraftPostcard? {
            val realm = Realm.getDefaultInstance()
            // The draft is copied out so it stays usable after this Realm instance is closed
            // below.
            return realm.where(DraftPostcard::class.java).equalTo("id", id).findFirst()?.let {
                realm.copyFromRealm(it)
            }.also {
                // This runs for both found and not-found results, so the instance is closed either
                // way.
                realm.close()
            }
        }

        /**
         * Creates a DraftPostcard from a card.
         *
         * @param card The card to create the DraftPostcard from.
         */
        @JvmStatic
        fun fromCard(card: CardOrder): DraftPostcard {
            // The constructor's init block sets the current user id, a new random id and the
            // current date.
            return DraftPostcard(card.formatId).apply {
                // A new list, so later edits to the draft's sides leave card.sides unchanged.
                sides = RealmList<CardSide>().apply {
                    addAll(card.sides)
                }
                options = card.options
                if (card.isSet) {
                    // A set order gets quantity 0; any other order leaves it null.
                    quantity = 0
                }
            }
        }
    }
}
