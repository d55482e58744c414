/*
 * Represents one post entry in the ongoing gazette list, with a mutable number beside a fixed id,
 * author, optional imageUrl and optional caption, and parcels it as an int, three strings and an
 * int. Parcel order, toString and hashCode all follow id, imageUrl, author, caption, number rather
 * than constructor order.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable

data class OngoingGazettePostData(
    val imageUrl: String?,
    val id: Int,
    var number: Int,
    val author: String,
    val caption: String?
) : OngoingGazetteDataWrapper, Parcelable {

    companion object CREATOR : Parcelable.Creator<OngoingGazettePostData> {
        override fun createFromParcel(parcel: Parcel): OngoingGazettePostData {
            return OngoingGazettePostData(
                id = parcel.readInt(),
                imageUrl = parcel.readString(),
                author = parcel.readString()!!,
                caption = parcel.readString(),
                number = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OngoingGazettePostData?> {
            return arrayOfNulls(size)
        }
    }

    // Fields are listed and hashed in id, imageUrl, author, caption, number order.
    override fun toString(): String {
        return "OngoingGazettePostData(id=$id, imageUrl=$imageUrl, author=$author, caption=$caption, number=$number)"
    }

    override fun hashCode(): Int {
        val withImage = (id * 31 + (imageUrl?.hashCode() ?: 0)) * 31
        val withAuthor = (author.hashCode() + withImage) * 31
        // Example: id=1, null imageUrl, author "a" (hash 97), null caption and number=2 give 961,
        // then 32798, then 1016740.
        return (withAuthor + (caption?.hashCode() ?: 0)) * 31 + number
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageUrl)
        parcel.writeString(author)
        parcel.writeString(caption)
        parcel.writeInt(number)
    }

}
