/*
 * Carries one selectable contact row. withSelected changes its selection by making new copies, and
 * the object parcels as its id, name, address and a 0/1 selection int.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class ContactItemData(val id: Int, val name: String, val address: String, val isSelected: Boolean) : Parcelable {
    /**
     * Returns a copy with all other fields kept, leaving the current instance unchanged.
     */
    fun withSelected(newSelected: Boolean): ContactItemData = copy(isSelected = newSelected)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactItemData> = object : Parcelable.Creator<ContactItemData> {
            // Name and address are asserted non-null because both are always written from non-null
            // properties.
            override fun createFromParcel(parcel: Parcel): ContactItemData =
                ContactItemData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<ContactItemData?> = arrayOfNulls(size)
        }
    }
}
