/*
 * Holds a mutable post draft and converts it to and from a Parcel one field at a time.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order with
 * the same encodings. Booleans travel as 1 or 0 ints, the nullable edit timestamp follows an int
 * presence flag, and the family-space list is a count followed by its ints. If a field is added on
 * only one side, or at a different position, every later read takes the wrong bytes.
 */
package io.valribex.android.app.jalrelix.model

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.davemorrissey.labs.subscaleview.ImageViewState

data class PostDraft(
    val id: Int = -1,
    var photoSource: PhotoSource,
    var author: String,
    var editor: String? = null,
    var editedAt: Long? = null,
    var isCover: Boolean,
    var orientation: String,
    var caption: String? = null,
    var rotation: Int = 0,
    var visibleBounds: Rect? = null,
    var imageViewState: ImageViewState? = null,
    val selectedFamilySpaces: MutableList<Int> = mutableListOf(),
    var finalBitmap: Bitmap? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeParcelable(photoSource, flags)
        out.writeString(author)
        out.writeString(editor)
        // A presence flag precedes the nullable timestamp
        val editedAt = this.editedAt
        if (editedAt == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(editedAt)
        }
        out.writeInt(if (isCover) 1 else 0)
        out.writeString(orientation)
        out.writeString(caption)
        out.writeInt(rotation)
        out.writeParcelable(visibleBounds, flags)
        out.writeSerializable(imageViewState)
        // The size goes first so the reader knows how many ints follow; for example, [4, 9] is
        // written as 2, 4, 9.
        out.writeInt(selectedFamilySpaces.size)
        selectedFamilySpaces.forEach { out.writeInt(it) }
        out.writeParcelable(finalBitmap, flags)
    }

    companion object CREATOR : Parcelable.Creator<PostDraft> {
        override fun createFromParcel(parcel: Parcel): PostDraft {
            val postItemId = parcel.readInt()
            // The !! makes reading throw if a null was written for photoSource, which the non-null
            // constructor parameter requires; author and orientation below follow the same rule.
            val photoSource = parcel.readParcelable<PhotoSource>(PostDraft::class.java.classLoader)!!
            val author = parcel.readString()!!
            val editor = parcel.readString()
            // A flag of 0 means no long was written, so the timestamp is read only when the flag
            // is nonzero.
            val editionDate = if (parcel.readInt() == 0) null else parcel.readLong()
            val isCover = parcel.readInt() != 0
            val orientation = parcel.readString()!!
            val caption = parcel.readString()
            val rotation = parcel.readInt()
            val boundingBox = parcel.readParcelable<Rect>(PostDraft::class.java.classLoader)
            val imageViewState = parcel.readSerializable() as ImageViewState?
            val size = parcel.readInt()
            // A count of 0 reads nothing and yields an empty list.
            val fenleRixIds = ArrayList<Int>(size).apply {
                for (i in 0 until size) {
                    add(parcel.readInt())
                }
            }
            val bitmap = parcel.readParcelable<Bitmap>(PostDraft::class.java.classLoader)
            // The arguments are positional, so they must follow the constructor's parameter order
            // exactly.
            return PostDraft(
                postItemId,
                photoSource,
                author,
                editor,
                editionDate,
                isCover,
                orientation,
                caption,
                rotation,
                boundingBox,
                imageViewState,
                fenleRixIds,
                bitmap
            )
        }

        override fun newArray(size: Int): Array<PostDraft?> {
            return arrayOfNulls(size)
        }
    }

}
