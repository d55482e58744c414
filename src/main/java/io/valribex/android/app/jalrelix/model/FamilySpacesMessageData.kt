/*
 * Parcelable message entry in the family-space list, carrying an id and two boolean flags. It is a
 * plain class rather than a data class, so two instances with equal fields still compare unequal.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

class FamilySpacesMessageData(
    val id: Int,
    val isFirstGazette: Boolean,
    val stickToLeft: Boolean
) : Parcelable, FamilySpacesDataWrapper {

    constructor(inputParcel: Parcel) : this(
        inputParcel.readInt(),
        inputParcel.readInt() != 0,
        inputParcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as the ints 1 or 0, and the Parcel constructor turns them back with != 0.
     * The write order here must match the read order there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(if (isFirstGazette) 1 else 0)
        out.writeInt(if (stickToLeft) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FamilySpacesMessageData> {
        override fun createFromParcel(parcel: Parcel): FamilySpacesMessageData {
            return FamilySpacesMessageData(parcel)
        }

        override fun newArray(size: Int): Array<FamilySpacesMessageData?> {
            return arrayOfNulls(size)
        }
    }
}
