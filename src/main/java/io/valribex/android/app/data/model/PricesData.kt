package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import ze.b_2

data class PricesData(
    @b_2("credit")
    val credit: Price,
    @b_2("shipping_cost")
    val shipping: Price,
    @b_2("currency")
    val currency: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each Price writes its fields inline instead of as a nested Parcelable. createFromParcel must
     * read credit, shipping, then currency in this exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        credit.writeToParcel(out, flags)
        shipping.writeToParcel(out, flags)
        out.writeString(currency)
    }

    companion object CREATOR : Parcelable.Creator<PricesData> {
        /**
         * currency is non-null when written, so the !! holds for parcels from writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): PricesData {
            return PricesData(
                Price.CREATOR.createFromParcel(parcel),
                Price.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PricesData?> {
            return arrayOfNulls(size)
        }
    }
}
