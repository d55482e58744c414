/*
 * Holds a card theme that is stored in Realm, read from JSON and passed between Android components
 * as a Parcelable. Its image is cached as a local file. updateLocalFileURL records the file's path
 * and the time, shouldDownload compares that time with the remote updatedAt values, and
 * removeLocalFile deletes the file and clears the path.
 */
package io.valribex.android.app.data.themes

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.utils.FileUtils
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.File

open class Theme(
        @PrimaryKey
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("image")
        var image: Image? = Image(),
        var localStandardURL: String? = null,
        @SerializedName("created_at")
        var createdAt: Long = 0,
        @SerializedName("updated_at")
        var updatedAt: Long = 0,
        var localUpdatedAt: Long = 0,
        @SerializedName("layout_id")
        var layoutId: Int = 0,
        var categoryId: Int = 0

): RealmObject(), Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side without the
     * other mixes up the values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readParcelable(Theme::class.java.classLoader),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    fun isFile(): Boolean {
        // A null path returns false before any File is created.
        return File(localStandardURL ?: return false).exists()
    }

    fun fileName(): String {
        return "card_theme_$id.jpg"
    }

    fun shouldDownload(): Boolean {
        if (!isFile()) {
            return true
        }
        val itemLocalUpdatedAt = localUpdatedAt
        val remoteUpdatedAt = image!!.updatedAt!!

        // A download is needed when either the image or the theme changed after the local copy;
        // for example, localUpdatedAt 1000 with updatedAt 1200 gives true.
        return if (remoteUpdatedAt > itemLocalUpdatedAt) {
            true
        } else updatedAt > itemLocalUpdatedAt
    }

    fun removeLocalFile() {
        localStandardURL?.let { path ->
            val file = File(path)
            if (file.exists()) {
                FileUtils.delete(file)
            }
        }
        // The path is cleared even when no file existed, so later shouldDownload calls return
        // true.
        localStandardURL = null
    }

    fun updateLocalFileURL(file: File) {
        localStandardURL = file.absolutePath
        // Stored as whole seconds since the epoch, the value that shouldDownload compares against.
        localUpdatedAt = System.currentTimeMillis() / 1000L
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeParcelable(image, flags)
        parcel.writeString(localStandardURL)
        parcel.writeLong(createdAt)
        parcel.writeLong(updatedAt)
        parcel.writeLong(localUpdatedAt)
        parcel.writeInt(layoutId)
        parcel.writeInt(categoryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Theme> {
        override fun createFromParcel(parcel: Parcel): Theme {
            return Theme(parcel)
        }

        override fun newArray(size: Int): Array<Theme?> {
            return arrayOfNulls(size)
        }
    }
}
