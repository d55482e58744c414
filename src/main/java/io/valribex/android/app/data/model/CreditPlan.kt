/*
 * Describes a credit plan that Gson fills from JSON and that can pass between Android components
 * as a Parcelable. writeToParcel and the CREATOR's createFromParcel must handle the fields in the
 * same order: id, name, credits, the optional original credits, price, original price, currency.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CreditPlan(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("credits")
    val credits: Int,
    @SerializedName("original_credits")
    val originalCredits: Int?,
    @SerializedName("price")
    val price: BigDecimal,
    @SerializedName("original_price")
    val originalPrice: BigDecimal?,
    @SerializedName("currency")
    val currency: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(credits)
        // Presence flag precedes the optional value
        if (originalCredits == null) {
            // A lone 0 marks null, and the reader then reads no value for this field.
            parcel.writeInt(0)
        } else {
            // For example, originalCredits = 50 writes 1 and then 50, which the reader turns back
            // into 50.
            parcel.writeInt(1)
            parcel.writeInt(originalCredits)
        }
        // Both BigDecimals go through Java serialization, so a null originalPrice is written as
        // null and read back as null.
        parcel.writeSerializable(price)
        parcel.writeSerializable(originalPrice)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditPlan> {
            override fun createFromParcel(parcel: Parcel): CreditPlan {
                // Arguments are evaluated left to right, which matches the write order.
                return CreditPlan(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal?,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CreditPlan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
