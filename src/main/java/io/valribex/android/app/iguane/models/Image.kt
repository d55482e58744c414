/*
 * An image component of a card layout, with an optional default image, that can be passed through
 * a Parcel. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in that
 * order into a new Image. The nested Customization holds a single image string and can be
 * parcelled on its own.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import json.JsonKey
import java.util.LinkedHashMap

open class Image(
    open val default: String?,
    private val type: String,
    override val key: String,
    override val position: Position,
    override val size: Size,
    @field:JsonKey("static") override val isStatic: Boolean,
    @field:JsonKey("required") override val isRequired: Boolean,
    @field:JsonKey("label") override val label: String,
    @field:JsonKey("hide-on-options") override val hideOnOptions: ArrayList<Map<String, Boolean>> = ArrayList()
) : Component(), Parcelable {

    // For the kinds that Gson fills in field by field.
    protected constructor() : this(null, "", "", Position(0.0, 0.0), Size(0.0, 0.0), false, false, "")

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> =
            object : Parcelable.Creator<Image> {
                override fun createFromParcel(source: Parcel): Image {
                    // default is the only string read without a non-null check, because it may
                    // have been written as null.
                    val default = source.readString()
                    val type = source.readString()!!
                    val key = source.readString()!!
                    val position = Position.CREATOR.createFromParcel(source)
                    val size = Size.CREATOR.createFromParcel(source)
                    val isStatic = source.readInt() != 0
                    val isRequired = source.readInt() != 0
                    val label = source.readString()!!
                    // Same nested layout as writeToParcel: a count of maps, then each map's size
                    // followed by key and 1/0 pairs.
                    val mapSize = source.readInt()
                    val hideOnOptions = ArrayList<Map<String, Boolean>>()
                    for (i in 0 until mapSize) {
                        val innerMapSize = source.readInt()
                        val map = LinkedHashMap<String, Boolean>(innerMapSize)
                        for (j in 0 until innerMapSize) {
                            val key = source.readString()!!
                            map[key] = source.readInt() != 0
                        }
                        hideOnOptions.add(map)
                    }
                    return Image(
                        default, type, key, position, size,
                        isStatic, isRequired, label, hideOnOptions
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<Image>(size)
            }
    }

    /**
     * 0 means the parcelled contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields must be written in exactly the order createFromParcel reads them; default may be
        // null here.
        out.writeString(default)
        out.writeString(type)
        out.writeString(key)
        position.writeToParcel(out, flags)
        size.writeToParcel(out, flags)
        out.writeInt(if (isStatic) 1 else 0)
        out.writeInt(if (isRequired) 1 else 0)
        out.writeString(label)
        out.writeInt(hideOnOptions.size)
        for (it in hideOnOptions) {
            out.writeInt(it.size)
            for ((key, value) in it) {
                out.writeString(key)
                out.writeInt(if (value) 1 else 0)
            }
        }
    }

    @Keep
    data class Customization(override val image: String) : UploadableCustomization(), Parcelable {

        /**
         * Returns a new Customization with the given image; the receiver is left unchanged.
         */
        override fun withImage(image: String): UploadableCustomization {
            return copy(image = image)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Customization> = object :
                Parcelable.Creator<Customization> {
                // The parcel carries only the image string that writeToParcel writes below.
                override fun createFromParcel(source: Parcel) = Customization(source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<Customization>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(image)
        }
    }
}
