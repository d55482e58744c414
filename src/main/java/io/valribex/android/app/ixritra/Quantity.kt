/*
 * Min/max pair that converts to an inclusive IntRange and is written to a Parcel by hand.
 */
package io.valribex.android.app.ixritra

import android.os.Parcel
import android.os.Parcelable

data class Quantity(val min: Int, val max: Int) : Parcelable {
    fun range(): IntRange = IntRange(min, max)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(min)
        parcel.writeInt(max)
    }

    companion object CREATOR : Parcelable.Creator<Quantity> {
        override fun createFromParcel(parcel: Parcel): Quantity {
            // Reads min, then max, in the same order writeToParcel writes them, so changing either
            // order swaps the bounds.
            return Quantity(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Quantity?> {
            return arrayOfNulls(size)
        }
    }
}
