/*
 * Turns a JSON card side object into a CardSide, keeping the customizations as raw JSON text.
 */
package io.valribex.android.app.iguane.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.valribex.android.app.data.model.CardSide
import java.lang.reflect.Type

class CardSideDeserializer : JsonDeserializer<CardSide> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CardSide {
        val container = json.asJsonObject
        // An absent id gives null.
        val id = container.get("id")?.asInt

        // layout_id is required; if it is absent, asInt on null throws.
        val layoutId = container.get("layout_id").asInt
        // The nested object is stored as its JSON string, or as an empty string when absent.
        val customizations = container.get("customizations")?.toString() ?: ""

        return CardSide(id, customizations, layoutId)
    }
}
