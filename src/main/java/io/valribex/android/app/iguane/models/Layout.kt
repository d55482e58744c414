/*
 * Parcelable layout record: writeToParcel writes the fields in a fixed order and CREATOR reads
 * them back in that same order, so the two must change together. Each nullable field is preceded
 * by an int flag, 0 for null and 1 for present, while definition travels as a JSON string through
 * Converters. equals and hashCode cover every field, and withType builds a copy that differs only
 * in type.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import io.valribex.android.app.data.model.Image
import io.valribex.android.app.home.Converters
import json.JsonKey

class Layout internal constructor(
    val id: Int,
    @JsonKey("with_signature") val withSignature: Boolean?,
    val cover: Image,
    @JsonKey("library_images_count") val libraryImagesCount: Int?,
    val definition: Definition,
    @JsonKey("updated_at") val updatedAt: Long,
    @JsonKey("published_at") val publishedAt: Long,
    val type: Type?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // A present value costs two ints: false is written as 1 then 0, true as 1 then 1, and null
        // as a single 0.
        if (withSignature == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (withSignature) 1 else 0)
        }
        cover.writeToParcel(out, flags)
        if (libraryImagesCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(libraryImagesCount)
        }
        // Written as JSON, as the layout table stores it, so CREATOR reads it back with
        // parseDefinition.
        out.writeString(Converters().gson.toJson(definition))
        out.writeLong(updatedAt)
        out.writeLong(publishedAt)
        // type is parceled by its enum name, such as FRONT_COVER, not by its value string.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
    }

    override fun toString() = "Layout(id=${id}, withSignature=${withSignature}, cover=${cover}, libraryImagesCount=${libraryImagesCount}, definition=${definition}, updatedAt=${updatedAt}, publishedAt=${publishedAt}, type=${type})"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Layout) return false

        if (id != other.id) return false
        if (withSignature != other.withSignature) return false
        if (cover != other.cover) return false
        if (libraryImagesCount != other.libraryImagesCount) return false
        // Definition equality delegates to List equality of the two component lists.
        if (definition != other.definition) return false
        if (updatedAt != other.updatedAt) return false
        if (publishedAt != other.publishedAt) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        // The nullable hashCode extension gives 0 when withSignature is null, matching the
        // explicit fallbacks used for the other nullable fields.
        result = 31 * result + withSignature.hashCode()
        result = 31 * result + cover.hashCode()
        result = 31 * result + (libraryImagesCount?.hashCode() ?: 0)
        result = 31 * result + definition.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + publishedAt.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    class Definition (val components: List<Component>) {

        /**
         * Linear search that returns the first component whose key matches, or null when none
         * does; with duplicate keys, the later ones are never found.
         */
        fun findComponent(key: String): Component? {
            return components.find { it.key == key }
        }

        override fun toString() = "Definition(components=${components})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Definition) return false

            if (components != other.components) return false

            return true
        }

        override fun hashCode() = components.hashCode()
    }

    /**
     * value and the JsonKey name hold the same lower-case string, but parcels use the constant
     * name instead.
     */
    enum class Type(val value: String) {
        @JsonKey("front_cover")
        FRONT_COVER("front_cover"),
        @JsonKey("back_cover")
        BACK_COVER("back_cover"),
        @JsonKey("page")
        PAGE("page")
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Layout> {
            // Arguments are evaluated left to right, so the reads follow the write order, and each
            // flag read decides whether the next read happens; Type.valueOf throws
            // IllegalArgumentException on an unknown name.
            override fun createFromParcel(parcel: Parcel): Layout {
                return Layout(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                    Image.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    Converters().parseDefinition(parcel.readString()),
                    parcel.readLong(),
                    parcel.readLong(),
                    if (parcel.readInt() == 0) null else Type.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Layout>(size)
        }

        /** Copy of [original] with only its [type] replaced. */
        @JvmStatic
        fun withType(original: Layout, type: Type?): Layout {
            // Every other field, including the cover and definition references, is passed over
            // unchanged.
            return Layout(
                id = original.id,
                withSignature = original.withSignature,
                cover = original.cover,
                libraryImagesCount = original.libraryImagesCount,
                definition = original.definition,
                updatedAt = original.updatedAt,
                publishedAt = original.publishedAt,
                type = type
            )
        }
    }
}
