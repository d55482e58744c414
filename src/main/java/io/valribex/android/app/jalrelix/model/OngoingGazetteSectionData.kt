/*
 * Holds a section heading's id, titleRes and hasStar flag for the ongoing gazette list and parcels
 * them as three ints, with hasStar stored as 1 or 0.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class OngoingGazetteSectionData(
    val id: Int,
    val titleRes: Int,
    val hasStar: Boolean
) : OngoingGazetteDataWrapper, Parcelable {

    companion object CREATOR : Parcelable.Creator<OngoingGazetteSectionData> {
        override fun createFromParcel(parcel: Parcel): OngoingGazetteSectionData {
            return OngoingGazetteSectionData(
                id = parcel.readInt(),
                titleRes = parcel.readInt(),
                hasStar = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<OngoingGazetteSectionData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(titleRes)
        parcel.writeInt(if (hasStar) 1 else 0)
    }

}
