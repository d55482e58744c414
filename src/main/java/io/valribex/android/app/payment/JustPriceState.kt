/*
 * Holds a family string, an id, an optional quantity and a recipient count, and flattens them to a
 * Parcel in field order. The CREATOR rebuilds the object by reading in that same sequence.
 */
package io.valribex.android.app.payment

import android.os.Parcel
import android.os.Parcelable

data class JustPriceState(
    val family: String,
    val id: Int,
    val quantity: Int?,
    val recipientsCount: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(family)
        writeInt(id)
        // Presence flag followed by the value when quantity is set
        if (quantity == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(quantity)
        }
        writeInt(recipientsCount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<JustPriceState> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            JustPriceState(
                readString()!!,
                readInt(),
                if (readInt() == 0) null else readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int): Array<JustPriceState?> = arrayOfNulls(size)
    }
}
