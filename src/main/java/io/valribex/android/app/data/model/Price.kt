/*
 * Holds a required price and an optional original price, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class Price(
    @SerializedName("original_price")
    val originalPrice: BigDecimal?,
    @SerializedName("price")
    val price: BigDecimal
): Parcelable {

    // The price screens read it as amount.
    val amount: BigDecimal get() = price

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the original price first and then the price, and createFromParcel reads them back in
     * that same order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(originalPrice)
        out.writeSerializable(price)
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            return Price(
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }
    }
}
