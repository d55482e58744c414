/*
 * Offer is one purchasable product offer. It serves as a Room row in the offer table and as a
 * Gson-mapped record, and it can be passed between Android components through Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. A nullable family is preceded by a 0/1 flag, and the options list is preceded
 * by its count. Each Option writes its own fields inline inside the Offer's stream.
 */
package io.valribex.android.app.offers

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.onepunch.models.Format

@Entity(tableName = "offer")
data class Offer(
    @PrimaryKey
    val id: Int,
    @SerializedName("product_id")
    val productId: Int,
    val code: String,
    @SerializedName("product_family")
    val family: Format.Family?,
    val credits: Int,
    val position: Int,
    val options: List<Option>,
    val name: String,
    val description: String,
    val cover: Image,

    @SerializedName("updated_at")
    val updatedAt: Long,
    @SerializedName("published_at")
    val publishedAt: Long,
) : Parcelable {

    /**
     * Constant string values for comparing against an offer's code field.
     */
    object Codes {

        const val POSTCARD_SET = "set_of_postcards"

        const val GREETING_CARD_SET = "set_of_greeting_cards"

        const val POSTCARD = "postcard"

        const val GAZETTE = "gazette"

        const val GREETING_CARD = "greeting_card"

        const val SQUARE_IXRITRA = "square_ixritra"

        const val MAGNETIC_POSTCARD = "magnetic_postcard"

        const val MAGNETIC_SQUARE_CARD = "magnetic_square_card"

        const val VIDEO_POSTCARD = "video_postcard"
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() != 0) Format.Family.valueOf(parcel.readString()!!) else null,
        parcel.readInt(),
        parcel.readInt(),
        mutableListOf<Option>().apply {
            // The count written by writeToParcel tells how many Option records follow. Each is
            // read through Option's creator directly, so no class name precedes it in the stream.
            repeat(parcel.readInt()) {
                add(Option.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Offer::class.java.classLoader)!!,
        parcel.readLong(),
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(productId)
        parcel.writeString(code)
        // A family writes 1 followed by its enum name, while null writes only 0. The reader then
        // skips the string read, so it stays aligned with the next int.
        family?.let {
            parcel.writeInt(1)
            parcel.writeString(family.name)
        } ?: parcel.writeInt(0)
        parcel.writeInt(credits)
        parcel.writeInt(position)
        parcel.writeInt(options.size)
        // Options are written with no class header, which matches the direct createFromParcel call
        // in the reader.
        options.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(name)
        parcel.writeString(description)
        // writeParcelable records cover's class, so the reader must use readParcelable with a
        // class loader rather than a direct creator.
        parcel.writeParcelable(cover, flags)
        parcel.writeLong(updatedAt)
        parcel.writeLong(publishedAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Option(
        val value: Any,
        val mandatory: Boolean,
        val code: String,
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readValue(Option::class.java.classLoader)!!,
            parcel.readInt() != 0,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(value)
            parcel.writeInt(if (mandatory) 1 else 0)
            parcel.writeString(code)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                return Option(parcel)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(parcel)
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This is true only when some option has code "bundle" and a value equal to Boolean true. A
     * string "true" or a missing option gives false.
     */
    fun isBundle() = options.any { it.code == "bundle" && it.value == true }
}
