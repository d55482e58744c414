package io.valribex.android.app.iguane.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import io.valribex.android.app.iguane.models.Component
import java.lang.reflect.Type

/**
 * Gson adapter for a value declared as Component: written as its own class, whose "type" field
 * tells the kind, and read back into the class that DefinitionSerializer maps that type to.
 */
class ComponentSerializer : JsonSerializer<Component>, JsonDeserializer<Component> {

    override fun serialize(src: Component, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        context.serialize(src, src.javaClass)

    // An unknown type reads as null, as DefinitionSerializer skips it.
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Component? =
        DefinitionSerializer.mapping[json.asJsonObject["type"]?.asString]
            ?.let { context.deserialize<Component>(json, it) }
}
