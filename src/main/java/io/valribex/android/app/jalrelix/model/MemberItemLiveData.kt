/*
 * Parcelable row for the member list, holding display initials, a name, and two flags marking the
 * paymaster and whether the row may be deleted. As a data class it compares by all five fields.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class MemberItemLiveData(
    val id: Int,
    val initials: String,
    val name: String,
    val isPaymaster: Boolean,
    val canBeDeleted: Boolean
) : Parcelable {

    /**
     * Restores fields in write order. Both flags come back from ints through != 0, so any nonzero
     * value reads as true, and a null string throws through !!.
     */
    constructor(inputParcel: Parcel) : this(
        inputParcel.readInt(),
        inputParcel.readString()!!,
        inputParcel.readString()!!,
        inputParcel.readInt() != 0,
        inputParcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must stay in step with the Parcel constructor. Flags are written as 1
     * or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(initials)
        out.writeString(name)
        out.writeInt(if (isPaymaster) 1 else 0)
        out.writeInt(if (canBeDeleted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<MemberItemLiveData> {
        override fun createFromParcel(parcel: Parcel): MemberItemLiveData {
            return MemberItemLiveData(parcel)
        }

        override fun newArray(size: Int): Array<MemberItemLiveData?> {
            return arrayOfNulls(size)
        }
    }
}
