/*
 * Carries an id, a name and a post count, and parcels them as int, string and int in that order.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class PostFenleRixItem(
    val fenleRixId: Int,
    val name: String,
    val totalPosts: Int
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(fenleRixId)
        out.writeString(name)
        out.writeInt(totalPosts)
    }

    companion object CREATOR : Parcelable.Creator<PostFenleRixItem> {
        override fun createFromParcel(parcel: Parcel): PostFenleRixItem {
            // Kotlin evaluates arguments left to right, so the reads match the write order of id,
            // name and count.
            return PostFenleRixItem(parcel.readInt(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<PostFenleRixItem?> {
            return arrayOfNulls(size)
        }
    }
}
