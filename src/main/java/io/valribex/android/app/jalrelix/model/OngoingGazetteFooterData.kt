/*
 * Holds a footer entry's id and titleRes for the ongoing gazette list and passes them through a
 * Parcel as two ints, read back in the order they are written.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class OngoingGazetteFooterData(
    val id: Int,
    val titleRes: Int
) : OngoingGazetteDataWrapper, Parcelable {

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<OngoingGazetteFooterData> {
        override fun createFromParcel(parcel: Parcel): OngoingGazetteFooterData {
            return OngoingGazetteFooterData(
                id = parcel.readInt(),
                titleRes = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OngoingGazetteFooterData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(titleRes)
    }

}
