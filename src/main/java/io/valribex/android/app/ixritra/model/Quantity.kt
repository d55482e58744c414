/*
 * Carries a minimum and maximum quantity and writes them to a Parcel as two ints, min first.
 */
package io.valribex.android.app.ixritra.model

import android.os.Parcel
import android.os.Parcelable

data class Quantity(
    val min: Int,
    val max: Int,
) : Parcelable {
    /**
     * Inclusive at both ends; empty when max is below min.
     */
    val range: IntRange
        get() = min..max

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeInt(min)
        out.writeInt(max)
    }

    class Creator : Parcelable.Creator<Quantity> {
        /**
         * Arguments are read left to right, matching the min-then-max order of writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Quantity =
            Quantity(
                parcel.readInt(),
                parcel.readInt(),
            )

        override fun newArray(size: Int): Array<Quantity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Quantity> = Creator()
    }
}
