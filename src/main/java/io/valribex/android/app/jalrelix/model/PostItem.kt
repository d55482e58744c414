/*
 * Holds the immutable state of a post as shown on screen, and writes it to a Parcel one field at a
 * time. Unlike the Long timestamp in PostDraft, the edit date and time are held as separate
 * nullable strings. Its three booleans are written as 1 or 0 ints.
 */
package io.valribex.android.app.jalrelix.model

import android.os.Parcel
import android.os.Parcelable
import com.davemorrissey.labs.subscaleview.ImageViewState

data class PostItem(
    val photoSource: PhotoSource,
    val orientation: String,
    val rotation: Int,
    val imageViewState: ImageViewState?,
    val author: String,
    val editor: String?,
    val editionDate: String?,
    val editionTime: String?,
    val isCover: Boolean,
    val caption: String?,
    val showDuplicateButton: Boolean,
    val isEditMode: Boolean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(photoSource, flags)
        out.writeString(orientation)
        out.writeInt(rotation)
        // A null state writes a null marker, and readSerializable then returns null, which the
        // nullable cast accepts.
        out.writeSerializable(imageViewState)
        out.writeString(author)
        out.writeString(editor)
        out.writeString(editionDate)
        out.writeString(editionTime)
        out.writeInt(if (isCover) 1 else 0)
        out.writeString(caption)
        out.writeInt(if (showDuplicateButton) 1 else 0)
        out.writeInt(if (isEditMode) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PostItem> {
        /**
         * The reads rely on left-to-right argument evaluation to mirror writeToParcel. Swapping
         * two lines of the same type, such as editor and editionDate, would mix up fields without
         * raising any error.
         */
        override fun createFromParcel(parcel: Parcel): PostItem = PostItem(
            parcel.readParcelable(PostItem::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readSerializable() as ImageViewState?,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<PostItem?> {
            return arrayOfNulls(size)
        }
    }
}
