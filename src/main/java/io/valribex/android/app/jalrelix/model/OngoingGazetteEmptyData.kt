/*
 * Parcelable empty-state entry for an ongoing-gazette list, implementing OngoingGazetteDataWrapper
 * with an id and a flag asking for extra margin.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class OngoingGazetteEmptyData(
    val id: Int,
    val addExtraMargin: Boolean
) : OngoingGazetteDataWrapper, Parcelable {

    /**
     * Reads the id, then the flag written as 1 or 0, mirroring writeToParcel. Reordering either
     * side alone would corrupt the values read.
     */
    constructor(inputParcel: Parcel) : this(
        inputParcel.readInt(),
        inputParcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(if (addExtraMargin) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<OngoingGazetteEmptyData> {
        override fun createFromParcel(parcel: Parcel): OngoingGazetteEmptyData {
            return OngoingGazetteEmptyData(parcel)
        }

        override fun newArray(size: Int): Array<OngoingGazetteEmptyData?> {
            return arrayOfNulls(size)
        }
    }
}
