/*
 * Models an offer tied to a product, mapped from JSON by Gson through the SerializedName keys and
 * written to and read from a Parcel by hand. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, with nested Option entries and the cover Image parcelled
 * inline by their own writers and creators. equals and hashCode cover every field, so two offers
 * match only when all of them match.
 */
package io.valribex.android.app.offers.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import io.valribex.android.app.data.model.Image
import io.valribex.android.app.onepunch.models.Product

data class Offer(
    val id: Int,
    @SerializedName("product_id") val productId: Int,
    val code: String,
    @SerializedName("product_family") val family: Product.Family?,
    val credits: Int,
    @SerializedName("subscription_credits") val subscriptionCredits: Int,
    val position: Int,
    val options: List<Option>,
    val name: String,
    val description: String,
    val cover: Image,
    @SerializedName("updated_at") val updatedAt: Long,
    @SerializedName("published_at") val publishedAt: Long,
    @SerializedName("preview_url") val previewUrl: String
) : Parcelable {

    /**
     * One setting of an offer. value must be a type Parcel.writeValue can write, or parcelling
     * fails; equality and hashing cover value, code and mandatory.
     */
    data class Option(
        val value: Any,
        val code: String,
        val mandatory: Boolean
    ) : Parcelable {

        /**
         * Fields go out as value, then the mandatory flag as 1 or 0, then code, the same order
         * createFromParcel reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(value)
            parcel.writeInt(if (mandatory) 1 else 0)
            parcel.writeString(code)
        }

        override fun describeContents(): Int = 0

        override fun toString(): String {
            return "Option(value=$value, mandatory=$mandatory, code=$code)"
        }

        override fun hashCode(): Int {
            var result = value.hashCode()
            result = 31 * result + (if (mandatory) 1 else 0)
            result = 31 * result + code.hashCode()
            return result
        }

        companion object CREATOR : Parcelable.Creator<Option> {
            override fun createFromParcel(parcel: Parcel): Option {
                val value = parcel.readValue(Option::class.java.classLoader)!!
                // Any non-zero int reads back as true, matching the 1 or 0 written above.
                val mandatory = parcel.readInt() != 0
                val code = parcel.readString()!!
                return Option(value, code, mandatory)
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True only when some option has code "bundle" and a value equal to Boolean true; a string
     * "true" or a number does not count, and an empty list gives false.
     */
    fun hasBundleOption(): Boolean {
        return options.isNotEmpty() && options.any {
            it.code == "bundle" && it.value == true
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(productId)
        parcel.writeString(code)
        // A presence flag precedes the family: 0 for null, or 1 followed by the enum constant
        // name, which CREATOR turns back with valueOf.
        family.also {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        parcel.writeInt(credits)
        parcel.writeInt(subscriptionCredits)
        parcel.writeInt(position)
        // The count lets CREATOR know how many Option entries to read back.
        parcel.writeInt(options.size)
        for (option: Option in options) {
            option.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeString(description)
        // The cover writes itself inline, so Image.CREATOR must read exactly what
        // Image.writeToParcel wrote at this point.
        cover.writeToParcel(parcel, flags)
        parcel.writeLong(updatedAt)
        parcel.writeLong(publishedAt)
        parcel.writeString(previewUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Offer) return false

        if (id != other.id) return false
        if (productId != other.productId) return false
        if (code != other.code) return false
        if (family != other.family) return false
        if (credits != other.credits) return false
        if (subscriptionCredits != other.subscriptionCredits) return false
        if (position != other.position) return false
        if (options != other.options) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (cover != other.cover) return false
        if (updatedAt != other.updatedAt) return false
        if (publishedAt != other.publishedAt) return false
        if (previewUrl != other.previewUrl) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier; a null family contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + productId
        result = 31 * result + code.hashCode()
        result = 31 * result + (family?.hashCode() ?: 0)
        result = 31 * result + credits
        result = 31 * result + subscriptionCredits
        result = 31 * result + position
        result = 31 * result + options.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + publishedAt.hashCode()
        result = 31 * result + previewUrl.hashCode()
        return result
    }

    object Codes {
        const val FAMILY_SPACE = "family_space"
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        /**
         * Reads the family's presence flag first and the name only when the flag is non-zero,
         * mirroring writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt().takeIf { it != 0 }?.let { Product.Family.valueOf(parcel.readString()!!) },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                // options are stored as their count followed by each entry
                parcel.readInt().let { size ->
                    ArrayList<Option>(size).apply {
                        repeat(size) { add(Option.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                Image.CREATOR.createFromParcel(parcel),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }
}
