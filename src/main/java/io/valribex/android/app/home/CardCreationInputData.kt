/*
 * Carries the inputs for creating a card (presentation, product, optional offer, option map,
 * category, optional quantity) between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, with the nested Presentation
 * written inline first. Nullable ints are written as a 0/1 flag followed by the value when
 * present. from builds an instance from an offer view item, using toOptions to turn offer options
 * into a code-to-value map.
 */
package io.valribex.android.app.home

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.iguane.models.Size
import io.valribex.android.app.offers.Offer
import io.valribex.android.app.set.models.OfferViewItem

data class CardCreationInputData(
    val presentation: Presentation,
    val productId: Int,
    val offerId: Int?,
    val options: Map<String, Any>,
    val categoryId: Int,
    val quantity: Int? = null
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The options map arrives as
     * a count followed by that many key/value pairs, and the unchecked cast relies on the writer
     * having written only non-null keys and values.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        presentation = Presentation.CREATOR.createFromParcel(parcel),
        productId = parcel.readInt(),
        offerId = if (parcel.readInt() == 0) null else parcel.readInt(),
        options = LinkedHashMap<String?, Any?>().also { map ->
            repeat(parcel.readInt()) {
                // readValue needs a class loader to rebuild parcelable or serializable values.
                // LinkedHashMap keeps the written order of the pairs.
                map[parcel.readString()] = parcel.readValue(CardCreationInputData::class.java.classLoader)
            }
        } as Map<String, Any>,
        categoryId = parcel.readInt(),
        quantity = if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        presentation.writeToParcel(parcel, flags)
        parcel.writeInt(productId)
        // For offerId = 7 this writes 1 then 7; for null it writes only 0, and the reader then
        // skips the second read.
        if (offerId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(offerId)
        }
        // The size goes first so the reader knows how many pairs follow; writeValue throws for
        // value types Parcel cannot store.
        parcel.writeInt(options.size)
        for ((k, v) in options) {
            parcel.writeString(k)
            parcel.writeValue(v)
        }
        parcel.writeInt(categoryId)
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written inline through its own writeToParcel rather than writeParcelable, so no class name
     * is stored and the reader calls Presentation.CREATOR directly.
     */
    data class Presentation(
        val size: Size,
        val credits: Int,
        val code: String
    ) : Parcelable {

        /**
         * readString()!! throws if a null string was read; code is non-null on the writing side.
         */
        constructor(parcel: Parcel) : this(
            size = Size.CREATOR.createFromParcel(parcel),
            credits = parcel.readInt(),
            code = parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            size.writeToParcel(parcel, flags)
            parcel.writeInt(credits)
            parcel.writeString(code)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Presentation> {
            override fun createFromParcel(parcel: Parcel): Presentation {
                return Presentation(parcel)
            }

            override fun newArray(size: Int): Array<Presentation?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        /**
         * Offer-based input has no category, so categoryId is the placeholder -1 and quantity
         * stays null.
         */
        fun from(offer: OfferViewItem.Product) =
            CardCreationInputData(
                presentation = CardCreationInputData.Presentation(
                    size = offer.product.sideSize,
                    credits = offer.credits,
                    code = offer.product.code
                ),
                productId = offer.product.id,
                offerId = offer.id,
                options = offer.options.toOptions(),
                categoryId = -1
            )

        @JvmField
        val CREATOR: Parcelable.Creator<CardCreationInputData> = object : Parcelable.Creator<CardCreationInputData> {
            override fun createFromParcel(parcel: Parcel): CardCreationInputData {
                return CardCreationInputData(parcel)
            }

            override fun newArray(size: Int): Array<CardCreationInputData?> {
                return arrayOfNulls(size)
            }
        }
    }

}

/**
 * If two options share a code, toMap keeps the later value: [(a,1),(a,2)] gives {a=2}.
 */
fun List<Offer.Option>.toOptions(): Map<String, Any> =
    map { it.code to it.value }.toMap()
