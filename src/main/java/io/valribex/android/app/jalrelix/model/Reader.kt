/*
 * Describes a reader with an id, an optional birthday, a name and an address. JsonKey annotations
 * map these to JSON keys, and the birthday property reads the "birthdate" key. The reader can also
 * be written to and read from a Parcel.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Address
import io.valribex.android.app.data.model.Addressable
import json.JsonKey

data class Reader(
    @field:JsonKey("id")
    override val id: Int,
    @field:JsonKey("birthdate")
    val birthday: String?,
    @field:JsonKey("name")
    override val name: String,
    @field:JsonKey("address")
    override val address: Address
) : Addressable, Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(birthday)
        out.writeString(name)
        // The address is written inline with its own writeToParcel, so no class name or null
        // marker comes before it. The reading side must therefore call Address.CREATOR directly at
        // the same position.
        address.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<Reader> {
        override fun createFromParcel(parcel: Parcel): Reader {
            return Reader(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()!!,
                Address.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Reader?> {
            return arrayOfNulls(size)
        }
    }
}
