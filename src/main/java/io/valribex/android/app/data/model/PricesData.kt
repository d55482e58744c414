/*
 * Bundles the credit price and the shipping price with a currency code, read by Gson and made
 * Parcelable by reusing each Price's own parcel format.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PricesData(
    @SerializedName("credit")
    val credit: Price,
    @SerializedName("shipping_cost")
    val shipping: Price,
    @SerializedName("currency")
    val currency: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes credit, then shipping, then currency; createFromParcel reads two Prices back to back
     * in this order, so reordering either side swaps or corrupts the fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        credit.writeToParcel(out, flags)
        shipping.writeToParcel(out, flags)
        out.writeString(currency)
    }

    companion object CREATOR : Parcelable.Creator<PricesData> {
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
