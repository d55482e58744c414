/*
 * Models an address-book contact that implements Addressable through its id, name and address.
 * writeToParcel emits the fields in a fixed order and delegates the address to its own
 * writeToParcel. CREATOR reads them back in that same order, so the two must change together.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

data class Contact(
    @JsonKey("id")
    override val id: Int,
    @JsonKey("birthdate")
    val birthday: String?,
    @JsonKey("name")
    override val name: String,
    @JsonKey("address")
    override val address: Address,
    @JsonKey("group_ids")
    val groupIds: List<Int>
) : Addressable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(id)
            writeString(birthday)
            writeString(name)
            // The address fields are written inline here, so Address.CREATOR must read them at
            // this same position.
            address.writeToParcel(out, flags)
            // The list goes out as its size and then each id, so the reader knows how many ints to
            // take.
            writeInt(groupIds.size)
            // The loop variable shadows the contact's id, so each write is a group id.
            for (id in groupIds) {
                writeInt(id)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(`in`: Parcel): Contact {
            return Contact(
                id = `in`.readInt(),
                birthday = `in`.readString(),
                name = `in`.readString()!!,
                address = Address.CREATOR.createFromParcel(`in`),
                groupIds = `in`.readInt().let { size ->
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(`in`.readInt())
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
