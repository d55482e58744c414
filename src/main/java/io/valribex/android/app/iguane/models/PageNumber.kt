/*
 * Page number input that travels through a Parcel as a flat sequence: scalars and strings go in
 * directly, and each list goes in as a count followed by its items. writeToParcel and the CREATOR
 * companion must keep the identical order, because the reads carry no field markers and any
 * mismatch shifts every later read.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

class PageNumber internal constructor(
    override val isMultiline: Boolean,
    @JsonKey("color") override val colors: List<String>,
    @JsonKey("font") override val fonts: List<FontDescription>,
    @JsonKey("text-alignment") override val alignments: List<TextInput.Alignment>,
    override val placeholder: String,
    private val type: String,
    override val key: String,
    override val position: Position,
    override val size: Size,
    @JsonKey("static") override val isStatic: Boolean,
    @JsonKey("required") override val isRequired: Boolean,
    @JsonKey("label") override val label: String,
    @JsonKey("hide-on-options") override val hideOnOptions: List<Map<String, Boolean>>
) : BaseInput() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isMultiline) 1 else 0)
        out.writeStringList(colors)
        out.writeInt(fonts.size)
        for (font in fonts) {
            // Fonts go through Java serialization, and the reader casts each readSerializable
            // result back to FontDescription.
            out.writeSerializable(font)
        }
        out.writeInt(alignments.size)
        for (alignment in alignments) {
            // Alignments are stored by enum name and rebuilt with valueOf on read, which throws on
            // an unknown name.
            out.writeString(alignment.name)
        }
        out.writeString(placeholder)
        out.writeString(type)
        out.writeString(key)
        position.writeToParcel(out, flags)
        size.writeToParcel(out, flags)
        out.writeInt(if (isStatic) 1 else 0)
        out.writeInt(if (isRequired) 1 else 0)
        out.writeString(label)
        // Nested layout: the list size, then for each map its size and its key/flag pairs; for
        // example, [{"a": true}] becomes 1, 1, "a", 1.
        out.writeInt(hideOnOptions.size)
        for (option in hideOnOptions) {
            out.writeInt(option.size)
            for ((key, value) in option) {
                out.writeString(key)
                out.writeInt(if (value) 1 else 0)
            }
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable lookup
     * expects.
     */
    companion object CREATOR : Parcelable.Creator<PageNumber> {
        override fun createFromParcel(parcel: Parcel): PageNumber {
            return PageNumber(
                parcel.readInt() != 0,
                parcel.createStringArrayList()!!,
                (0 until parcel.readInt()).mapTo(arrayListOf<FontDescription>()) {
                    parcel.readSerializable() as FontDescription
                },
                (0 until parcel.readInt()).mapTo(arrayListOf<TextInput.Alignment>()) {
                    TextInput.Alignment.valueOf(parcel.readString()!!)
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                Position.CREATOR.createFromParcel(parcel),
                Size.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                (0 until parcel.readInt()).mapTo(arrayListOf<Map<String, Boolean>>()) {
                    (0 until parcel.readInt()).associate {
                        // associate builds a map that keeps the written entry order; keys are
                        // unique because they were written from a Map.
                        Pair(parcel.readString()!!, parcel.readInt() != 0)
                    }
                }
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PageNumber>(size)
    }
}
