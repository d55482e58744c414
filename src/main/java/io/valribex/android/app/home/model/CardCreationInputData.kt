/*
 * Carries the inputs for creating a card, with a nested block of size, prices, credits and code,
 * across Android Parcel boundaries. Each writeToParcel and its matching CREATOR.createFromParcel
 * must handle fields in exactly the same order, because a Parcel is read back as a plain sequence.
 * The outer class writes the Presentation block first, and Presentation in turn hands off to Size
 * and PricesData for their own parcel code.
 */
package io.valribex.android.app.home.model

import android.os.Parcel
import android.os.Parcelable

import io.valribex.android.app.data.model.PricesData
import io.valribex.android.app.iguane.models.Size

data class CardCreationInputData(
    val presentation: Presentation,
    val productId: Int,
    val offerId: Int?,
    val options: Map<String, Any?>,
    val categoryId: Int,
    val quantity: Int? = null,
) : Parcelable {
    override fun describeContents() : Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        presentation.writeToParcel(dest, flags)
        dest.writeInt(productId)
        // Nullable ints are written as a presence flag followed by the value
        if (offerId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(offerId)
        }
        // The entry count goes before the pairs so the reader knows how many to read. Every option
        // value must be a type Parcel.writeValue supports, or writing fails.
        dest.writeInt(options.size)
        for (option in options) {
            dest.writeString(option.key)
            dest.writeValue(option.value)
        }
        dest.writeInt(categoryId)
        // Same flag scheme as offerId: null writes a single 0, while 5 writes 1 then 5.
        if (quantity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(quantity)
        }
    }

    data class Presentation(
        val size: Size,
        val isSubbed: Boolean,
        val prices: PricesData,
        val credits: Int,
        val code: String,
    ) : Parcelable {
        override fun describeContents() : Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            size.writeToParcel(dest, flags)
            // Stored as an int; the reader treats any non-zero value as true.
            dest.writeInt(if (isSubbed) 1 else 0)
            prices.writeToParcel(dest, flags)
            dest.writeInt(credits)
            dest.writeString(code)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Presentation> {
                override fun createFromParcel(parcel: Parcel): Presentation {
                    return Presentation(
                        Size.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        PricesData.CREATOR.createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Presentation>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardCreationInputData> {
            override fun createFromParcel(parcel: Parcel): CardCreationInputData {
                val presentation = Presentation.CREATOR.createFromParcel(parcel)
                val productId = parcel.readInt()
                // The second int is read only when the flag is non-zero, matching the writer.
                val offerId = if (parcel.readInt() == 0) null else parcel.readInt()
                val optionsCount = parcel.readInt()
                // LinkedHashMap keeps the pairs in their written order and is presized to the
                // count.
                val options = LinkedHashMap<String, Any?>(optionsCount).apply {
                    repeat(optionsCount) {
                        // The class loader lets readValue rebuild Parcelable values of app
                        // classes.
                        put(
                            parcel.readString()!!,
                            parcel.readValue(CardCreationInputData::class.java.classLoader)
                        )
                    }
                }
                val categoryId = parcel.readInt()
                val quantity = if (parcel.readInt() == 0) null else parcel.readInt()
                return CardCreationInputData(presentation, productId, offerId, options, categoryId, quantity)
            }

            override fun newArray(size: Int) = arrayOfNulls<CardCreationInputData>(size)
        }
    }
}
