/*
 * Holds one family-space row (id, name, post count, subscription status and member initials) and
 * makes it Parcelable so it can travel in Android Bundles and Intents. The Parcel constructor and
 * writeToParcel must handle the fields in the same order. The status is sent as its enum name and
 * rebuilt with valueOf. The nested Status enum holds the drawable, string and color resources a
 * view needs to draw each state.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.R

data class FamilySpacesItemData(
    val id: Int,
    val name: String,
    val totalPosts: Int,
    val status: Status,
    val memberInitials: List<String>
) : Parcelable, FamilySpacesDataWrapper {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string or list throws
     * through !!, and a status name with no matching constant makes valueOf throw
     * IllegalArgumentException.
     */
    constructor(inputParcel: Parcel) : this(
        inputParcel.readInt(),
        inputParcel.readString()!!,
        inputParcel.readInt(),
        Status.valueOf(inputParcel.readString()!!),
        inputParcel.createStringArrayList()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        out.writeInt(totalPosts)
        out.writeString(status.name)
        out.writeStringList(memberInitials)
    }

    /**
     * Each constant passes resource ids in constructor order: background drawable, label string,
     * color, then icon drawable.
     */
    enum class Status(
        val backgroundRes: Int,
        val textRes: Int,
        val colorRes: Int,
        val imageRes: Int
    ) {
        SUBSCRIBED(
            R.drawable.status_subscribed,
            R.string.family_spaces_status_subscribed,
            R.color.blue,
            R.drawable.ic_status_subscribed
        ),
        NOT_SUBSCRIBED(
            R.drawable.status_not_subscribed,
            R.string.family_spaces_status_not_subscribed,
            R.color.orange,
            R.drawable.ic_status_not_subscribed
        ),
        PAYMENT_FAILED(
            R.drawable.status_payment_failed,
            R.string.family_spaces_status_payment_failed,
            R.color.redShiny,
            R.drawable.ic_status_payment_failed
        )
    }

    /**
     * Named CREATOR so the Android Parcelable machinery can find it. newArray returns slots that
     * are all null until filled.
     */
    companion object CREATOR : Parcelable.Creator<FamilySpacesItemData> {
        override fun createFromParcel(parcel: Parcel): FamilySpacesItemData {
            return FamilySpacesItemData(parcel)
        }

        override fun newArray(size: Int): Array<FamilySpacesItemData?> {
            return arrayOfNulls(size)
        }
    }
}
