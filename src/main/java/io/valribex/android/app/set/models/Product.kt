/*
 * Describes a product offer built from one `Format` and passes it between Android components as a
 * `Parcelable`. `from` copies the format's text and cover, then works out the credit price and
 * whether the price can go higher. `writeToParcel` and `CREATOR.createFromParcel` must use the
 * same field order, because the parcel holds values only by position.
 */
package io.valribex.android.app.set.models

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.onepunch.models.Format

data class Product (

    val code: String,
    val name: String,
    val description: String,
    val credits: Int,
    val moreCredits: Boolean,
    val cover: Image,
    val formats: List<Format>,

) : Parcelable {

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Product> {

                    // Reads fields back in the exact order `writeToParcel` wrote them. The boolean
                    // comes back as an int, where non-zero means true. The formats list is rebuilt
                    // from a leading count plus that many `Format` records.
                    override fun createFromParcel(parcel: Parcel) =
                            Product(
                                    parcel.readString()!!,
                                    parcel.readString()!!,
                                    parcel.readString()!!,
                                    parcel.readInt(),
                                    parcel.readInt() != 0,
                                    parcel.readParcelable(Product::class.java.classLoader)!!,
                                    (0 until parcel.readInt()).map {
                                        Format.CREATOR.createFromParcel(parcel) as Format
                                    }
                            )

                    override fun newArray(size: Int) = arrayOfNulls<Product>(size)
                }

                /**
                 * Always wraps exactly one format, so `formats` holds a single entry. `credits`
                 * and `moreCredits` are worked out by the helpers below rather than copied.
                 */
                fun from(format: Format) = Product(
                        code = format.code,
                        name = format.name,
                        description = format.description,
                        credits = getCredits(format),
                        moreCredits = hasMoreCredits(format),
                        cover = format.cover,
                        formats = listOf(format)
                )

                // Magnetic square cards cost one extra credit
                private fun getCredits(format: Format): Int = when (format.code) {
                    "magnetic_square_card" -> format.credits.inc()
                    else -> format.credits
                }

                /**
                 * Only the first non-null source decides the result: `bundleSettings`, then
                 * `page`, then `options`. For example, a bundle with minQuantity 1 and maxQuantity
                 * 5 gives true, and the other two sources are never checked.
                 */
                private fun hasMoreCredits(format: Format): Boolean =
                        when {
                                format.bundleSettings != null ->
                                        format.bundleSettings.minQuantity < format.bundleSettings.maxQuantity
                                format.page != null ->
                                        format.page?.quantity!!.min < format.page?.quantity!!.max
                                format.options != null -> {
                                    // True when some option has a choice costing more than that
                                    // option's first choice. For example, choices costing 2 and 3
                                    // give true, while choices costing 3 and 2 give false.
                                    format.options
                                            .any { option ->
                                                option.choices.any { it.credits > option.choices.first().credits }
                                            }
                                }
                                else -> false
                        }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.apply {
                        writeString(code)
                        writeString(name)
                        writeString(description)
                        writeInt(credits)
                        writeInt(if (moreCredits) 1 else 0)
                        writeParcelable(cover, flags)
                        // The count goes first so that `createFromParcel` knows how many `Format`
                        // records to read.
                        writeInt(formats.size)
                        formats.forEach { it.writeToParcel(this, 0) }
                }
        }
}
