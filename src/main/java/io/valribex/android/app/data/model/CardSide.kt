/*
 * Models one card side with an optional id, a layout id and its customizations kept as a JSON
 * string. parseCustomizations turns that string into a map using a deserializer bound to a Layout,
 * and setCustomizationMap writes a map back into the string. Parceling writes the fields in a
 * fixed order that CREATOR reads back in the same order.
 */
package io.valribex.android.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Customizations
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.deserializers.CustomizationsDeserializer
import json.JsonKey

class CardSide(
    val id: Int?,
    var customizations: String,
    @JsonKey("layout_id")
    var layoutId: Int,
) : Parcelable {

    /**
     * A blank or whitespace-only string gives an empty map without invoking Gson.
     */
    fun parseCustomizations(layout: Layout): Map<String, BaseCustomization> {
        return if (customizations.isBlank()) {
            emptyMap()
        } else {
            // The anonymous TypeToken keeps the generic map type at runtime, so the adapter
            // registered for exactly that type handles the parse.
            val type = object : TypeToken<Map<String, BaseCustomization>>() {}.type
            GsonBuilder()
                .registerTypeAdapter(type, CustomizationsDeserializer(layout))
                .create()
                .fromJson(customizations, type)
        }
    }

    fun setCustomizationMap(customizations: Map<String, BaseCustomization>) {
        this.customizations = Customizations.toJson(customizations)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // A 1 or 0 flag comes before the id so that a null id survives the round trip.
            id?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeInt(layoutId)
            writeString(customizations)
        }
    }

    companion object CREATOR : Parcelable.Creator<CardSide> {
        override fun createFromParcel(`in`: Parcel): CardSide {
            return CardSide(
                id = if (`in`.readInt() == 0) {
                    null
                } else {
                    `in`.readInt()
                },
                layoutId = `in`.readInt(),
                customizations = `in`.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CardSide?> {
            return arrayOfNulls(size)
        }
    }
}
