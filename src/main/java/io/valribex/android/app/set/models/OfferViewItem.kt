/*
 * Holds the display data for an offer in one of two variants, one of which also carries a Product,
 * so the data can be passed through an Android Parcel. Each variant writes its fields by hand in a
 * fixed order, and its CREATOR reads them back in exactly that order. Nested options, the cover
 * and the product are written inline by their own writeToParcel and read back by their own
 * CREATOR. The two parcel layouts differ only by the product placed after the family, so they
 * cannot be read with each other's CREATOR.
 */
package io.valribex.android.app.set.models

import android.os.Parcel
import android.os.Parcelable

import io.valribex.android.app.data.model.Image
import io.valribex.android.app.offers.model.Offer
import io.valribex.android.app.onepunch.models.Product

/**
 * Because the shared display fields are open, callers can read family, code, name, prices, cover,
 * position and previewUrl from any OfferViewItem without checking the variant. The id, credits and
 * options are private here, so they can only be read through a concrete subtype.
 */
sealed class OfferViewItem(private val id: Int,
                           open val family: Product.Family,
                           private val credits: Int,
                           private val options: List<Offer.Option>,
                           open val code: String,
                           open val name: String,
                           open val description: String,
                           open val price: String,
                           open val oldPrice: String?,
                           open val tagline: String?,
                           open val cover: Image,
                           open val position: Int,
                           open val previewUrl: String) : Parcelable
{
    // Parcel layout: id, family name, credits, option count, each option, code, name, description,
    // price, oldPrice, tagline, cover, position, previewUrl.
    data class WithoutProduct(val id: Int,
                              override val family: Product.Family,
                              val credits: Int,
                              val options: List<Offer.Option>,
                              override val code: String,
                              override val name: String,
                              override val description: String,
                              override val price: String,
                              override val oldPrice: String?,
                              override val tagline: String?,
                              override val cover: Image,
                              override val position: Int,
                              override val previewUrl: String) : OfferViewItem(id, family, credits, options, code, name, description, price, oldPrice, tagline, cover, position, previewUrl)
    {
        /**
         * Returning 0 reports that the flattened form holds no file descriptors.
         */
        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(out: Parcel, flags: Int)
        {
            out.writeInt(id)
            // The enum is stored by its constant name and restored with valueOf, so the name
            // written must still match a constant of Product.Family when the parcel is read.
            out.writeString(family.name)
            out.writeInt(credits)
            // The count comes before the options so createFromParcel knows how many option records
            // to read. For example, two options write 2 followed by two records, and an empty list
            // writes only 0.
            out.writeInt(options.size)
            for (option in options)
            {
                option.writeToParcel(out, flags)
            }
            out.writeString(code)
            out.writeString(name)
            out.writeString(description)
            out.writeString(price)
            // oldPrice and tagline may be null, and writeString and readString carry null through
            // unchanged. The four required strings are read back with !! instead.
            out.writeString(oldPrice)
            out.writeString(tagline)
            cover.writeToParcel(out, flags)
            out.writeInt(position)
            out.writeString(previewUrl)
        }

        companion object CREATOR : Parcelable.Creator<WithoutProduct> {
            override fun createFromParcel(parcel: Parcel): WithoutProduct {
                // Every read below must match the order in writeToParcel. A change to one side
                // alone shifts every later field and corrupts or breaks the read.
                val id = parcel.readInt()
                // This throws if the string is null or is not the name of a Product.Family
                // constant.
                val family = Product.Family.valueOf(parcel.readString()!!)
                val credits = parcel.readInt()
                val optionCount = parcel.readInt()
                // The list is sized up front from the stored count. A count of 0 skips the loop
                // and gives an empty list.
                val options = ArrayList<Offer.Option>(optionCount)
                for (i in 0 until optionCount)
                {
                    options.add(Offer.Option.CREATOR.createFromParcel(parcel))
                }
                val code = parcel.readString()!!
                val name = parcel.readString()!!
                val description = parcel.readString()!!
                val price = parcel.readString()!!
                val oldPrice = parcel.readString()
                val tagline = parcel.readString()
                // The cover has no marker of its own, so Image's CREATOR must consume exactly what
                // Image.writeToParcel wrote.
                val cover = Image.CREATOR.createFromParcel(parcel)
                val position = parcel.readInt()
                val previewUrl = parcel.readString()!!
                return WithoutProduct(id, family, credits, options, code, name, description, price, oldPrice, tagline, cover, position, previewUrl)
            }

            /**
             * Part of the Parcelable.Creator contract, this makes an array of the given size with
             * every slot null.
             */
            override fun newArray(size: Int): Array<WithoutProduct?> {
                return arrayOfNulls(size)
            }
        }
    }

    // This layout matches WithoutProduct except that the product is written right after the family
    // name and before credits.
    data class WithProduct(val id: Int,
                           override val family: Product.Family,
                           val product: Product,
                           val credits: Int,
                           val options: List<Offer.Option>,
                           override val code: String,
                           override val name: String,
                           override val description: String,
                           override val price: String,
                           override val oldPrice: String?,
                           override val tagline: String?,
                           override val cover: Image,
                           override val position: Int,
                           override val previewUrl: String) : OfferViewItem(id, family, credits, options, code, name, description, price, oldPrice, tagline, cover, position, previewUrl)
    {
        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(out: Parcel, flags: Int)
        {
            out.writeInt(id)
            out.writeString(family.name)
            product.writeToParcel(out, flags)
            out.writeInt(credits)
            out.writeInt(options.size)
            for (option in options)
            {
                option.writeToParcel(out, flags)
            }
            out.writeString(code)
            out.writeString(name)
            out.writeString(description)
            out.writeString(price)
            out.writeString(oldPrice)
            out.writeString(tagline)
            cover.writeToParcel(out, flags)
            out.writeInt(position)
            out.writeString(previewUrl)
        }

        companion object CREATOR : Parcelable.Creator<WithProduct> {
            /**
             * This mirrors writeToParcel step by step, including the product read just after the
             * family.
             */
            override fun createFromParcel(parcel: Parcel): WithProduct {
                val id = parcel.readInt()
                val family = Product.Family.valueOf(parcel.readString()!!)
                val product = Product.CREATOR.createFromParcel(parcel)
                val credits = parcel.readInt()
                val optionCount = parcel.readInt()
                val options = ArrayList<Offer.Option>(optionCount)
                for (i in 0 until optionCount)
                {
                    options.add(Offer.Option.CREATOR.createFromParcel(parcel))
                }
                val code = parcel.readString()!!
                val name = parcel.readString()!!
                val description = parcel.readString()!!
                val price = parcel.readString()!!
                val oldPrice = parcel.readString()
                val tagline = parcel.readString()
                val cover = Image.CREATOR.createFromParcel(parcel)
                val position = parcel.readInt()
                val previewUrl = parcel.readString()!!
                return WithProduct(id, family, product, credits, options, code, name, description, price, oldPrice, tagline, cover, position, previewUrl)
            }

            override fun newArray(size: Int): Array<WithProduct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
