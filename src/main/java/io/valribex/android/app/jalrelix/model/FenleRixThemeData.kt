/*
 * Parcelable theme entry with an id, a title and an optional image URL, for passing between
 * Android components.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class FenleRixThemeData(
    val id: Int,
    val title: String,
    val imageUrl: String?
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes. The title uses !! and throws on null, while
     * imageUrl is read as it is, because Parcel's writeString and readString carry null through.
     */
    constructor(inputParcel: Parcel) : this(
        inputParcel.readInt(),
        inputParcel.readString()!!,
        inputParcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(imageUrl)
    }

    companion object CREATOR : Parcelable.Creator<FenleRixThemeData> {
        override fun createFromParcel(parcel: Parcel): FenleRixThemeData {
            return FenleRixThemeData(parcel)
        }

        override fun newArray(size: Int): Array<FenleRixThemeData?> {
            return arrayOfNulls(size)
        }
    }
}
