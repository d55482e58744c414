/*
 * Family-space member that is both read from JSON (the keys id, first_name and last_name, through
 * JsonKey) and Parcelable for passing between screens. As a plain class, two members with equal
 * fields are still unequal.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

class Member(
    @JsonKey("id") val id: Int,
    @JsonKey("first_name") val firstName: String,
    @JsonKey("last_name") val lastName: String
) : Parcelable {

    /**
     * The order must match writeToParcel: id, then first name, then last name. A null name string
     * throws through !!.
     */
    constructor(inputParcel: Parcel) : this(
        inputParcel.readInt(),
        inputParcel.readString()!!,
        inputParcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(firstName)
        out.writeString(lastName)
    }

    companion object CREATOR : Parcelable.Creator<Member> {
        override fun createFromParcel(parcel: Parcel): Member {
            return Member(parcel)
        }

        override fun newArray(size: Int): Array<Member?> {
            return arrayOfNulls(size)
        }
    }
}
