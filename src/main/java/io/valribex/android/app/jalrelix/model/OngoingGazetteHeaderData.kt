/*
 * Carries header values for the ongoing gazette list (id, postCount, maxPostCount and an optional
 * selectedTheme) and makes them parcelable. writeToParcel and createFromParcel share one layout of
 * three ints followed by a nullable string, and toString and hashCode are written by hand in that
 * same order.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class OngoingGazetteHeaderData(
    val selectedTheme: String?,
    val id: Int,
    val postCount: Int,
    val maxPostCount: Int
) : OngoingGazetteDataWrapper, Parcelable {

    companion object CREATOR : Parcelable.Creator<OngoingGazetteHeaderData> {
        override fun createFromParcel(parcel: Parcel): OngoingGazetteHeaderData {
            // The named arguments let these reads follow parcel order rather than constructor
            // order, so swapping two read lines would shift every later value.
            return OngoingGazetteHeaderData(
                id = parcel.readInt(),
                postCount = parcel.readInt(),
                maxPostCount = parcel.readInt(),
                selectedTheme = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OngoingGazetteHeaderData?> {
            return arrayOfNulls(size)
        }
    }

    // Fields are listed and hashed in id, postCount, maxPostCount, selectedTheme order.
    override fun toString(): String {
        return "OngoingGazetteHeaderData(id=$id, postCount=$postCount, maxPostCount=$maxPostCount, selectedTheme=$selectedTheme)"
    }

    override fun hashCode(): Int {
        // Example: id=1, postCount=2, maxPostCount=3 and a null theme give ((1*31+2)*31+3)*31+0 =
        // 31806, and overflow wraps silently.
        return ((id * 31 + postCount) * 31 + maxPostCount) * 31 + (selectedTheme?.hashCode() ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(postCount)
        parcel.writeInt(maxPostCount)
        parcel.writeString(selectedTheme)
    }

}
