/*
 * Holds a video text area component read from JSON and lets it travel through an Android Parcel.
 * The Parcel constructor and writeToParcel must handle the same fields in the same order, because
 * a Parcel has no field names and each read simply takes the next value. Lists and maps are
 * written as an element count followed by their items, booleans as 1 or 0, and enums by name.
 * CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package io.valribex.android.app.iguane.models

import android.os.Parcel
import android.os.Parcelable
import json.JsonKey

class VideoTextArea(
    @JsonKey("text-valignment") val verticalAlignments: List<TextInput.VAlignment>,
    @JsonKey("multiline") override val isMultiline: Boolean,
    @JsonKey("color") override val colors: List<String>,
    @JsonKey("font") override val fonts: List<FontDescription>,
    @JsonKey("text-alignment") override val alignments: List<TextInput.Alignment>,
    @JsonKey("default") override val placeholder: String,
    val type: String,
    override val key: String,
    override val position: Position,
    override val size: Size,
    @JsonKey("static") override val isStatic: Boolean,
    @JsonKey("required") override val isRequired: Boolean,
    @JsonKey("label") override val label: String,
    @JsonKey("hide-on-options") override val hideOnOptions: List<Map<String, Boolean>>
) : BaseInput() {

    /**
     * Arguments follow the primary constructor's parameter order, which is also the order
     * writeToParcel writes. Moving any read shifts every later field.
     */
    constructor(input: Parcel) : this(
        mutableListOf<TextInput.VAlignment>().apply {
            // The count written first says how many names follow. valueOf throws
            // IllegalArgumentException if a name is not a constant of the enum.
            repeat(input.readInt()) {
                add(TextInput.VAlignment.valueOf(input.readString()!!))
            }
        },
        input.readInt() != 0,
        input.createStringArrayList()!!,
        mutableListOf<FontDescription>().apply {
            repeat(input.readInt()) {
                // Fonts come back through Java serialization, so the cast only works if the
                // written objects were FontDescription instances.
                add(input.readSerializable() as FontDescription)
            }
        },
        mutableListOf<TextInput.Alignment>().apply {
            repeat(input.readInt()) {
                add(TextInput.Alignment.valueOf(input.readString()!!))
            }
        },
        input.readString()!!,
        input.readString()!!,
        input.readString()!!,
        Position.CREATOR.createFromParcel(input),
        Size.CREATOR.createFromParcel(input),
        input.readInt() != 0,
        input.readInt() != 0,
        input.readString()!!,
        mutableListOf<Map<String, Boolean>>().apply {
            // The outer count is the number of maps in the list.
            repeat(input.readInt()) {
                add(mutableMapOf<String, Boolean>().apply {
                    // Each map carries its own entry count, for example 2 for {"a": true, "b":
                    // false}.
                    repeat(input.readInt()) {
                        // Any nonzero int reads as true, mirroring the 1 or 0 that writeToParcel
                        // writes.
                        put(input.readString()!!, input.readInt() != 0)
                    }
                })
            }
        }
    )

    override fun writeToParcel(output: Parcel, flags: Int) {
        // Inside apply, size is the list's element count and not this class's size property.
        verticalAlignments.apply { output.writeInt(size); forEach { output.writeString(it.name) } }
        output.writeInt(if (isMultiline) 1 else 0)
        // This pairs with createStringArrayList in the constructor.
        output.writeStringList(colors)
        fonts.apply { output.writeInt(size); forEach { output.writeSerializable(it) } }
        alignments.apply { output.writeInt(size); forEach { output.writeString(it.name) } }
        output.writeString(placeholder)
        output.writeString(type)
        output.writeString(key)
        // Position and Size write their own fields inline, and their CREATOR reads them back from
        // the same spot.
        position.writeToParcel(output, flags)
        size.writeToParcel(output, flags)
        output.writeInt(if (isStatic) 1 else 0)
        output.writeInt(if (isRequired) 1 else 0)
        output.writeString(label)

        // For example, [{"a": true}] is written as 1, 1, "a", 1.
        hideOnOptions.apply {
            output.writeInt(size)
            forEach { map ->
                output.writeInt(map.size)
                // The lambda's key parameter shadows the class's key property inside this block.
                map.forEach { key, value ->
                    output.writeString(key)
                    output.writeInt(if (value) 1 else 0)
                }
            }
        }
    }

    /**
     * Returning 0 declares that the Parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoTextArea> {
            override fun createFromParcel(input: Parcel) = VideoTextArea(input)
            override fun newArray(size: Int) = arrayOfNulls<VideoTextArea>(size)
        }
    }
}
