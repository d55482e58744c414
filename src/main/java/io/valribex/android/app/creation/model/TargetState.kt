/*
 * A pair of indexes that Android can save into and restore from a Parcel.
 */
package io.valribex.android.app.creation.model

import android.os.Parcel
import android.os.Parcelable

data class TargetState(
    val index: Int,

    val sideIndex: Int,
) : Parcelable {
    /**
     * The write order must match createFromParcel, where the first readInt becomes index and the
     * second becomes sideIndex.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(index)
        out.writeInt(sideIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetState> = object : Parcelable.Creator<TargetState> {
            override fun createFromParcel(parcel: Parcel): TargetState {
                return TargetState(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<TargetState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
