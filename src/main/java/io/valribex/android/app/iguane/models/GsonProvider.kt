/*
 * Builds a Gson in which JSON names come from JsonKey annotations on fields and enum constants.
 * Registered serializers handle components, layout definitions, card sides, campaigns and
 * navigation targets. Each call to createGson builds a new Gson.
 */
package io.valribex.android.app.iguane.models

import io.valribex.android.app.data.model.Campaign
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.NavigationCampaign
import io.valribex.android.app.home.CampaignDeserializer
import io.valribex.android.app.home.NavigationCampaignTargetDeserializer
import io.valribex.android.app.iguane.models.deserializers.CardSideDeserializer
import io.valribex.android.app.iguane.models.deserializers.ComponentSerializer
import io.valribex.android.app.iguane.models.deserializers.DefinitionSerializer
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import json.JsonKey

object GsonProvider {

    fun createGson(): Gson {
        return GsonBuilder().apply {
            // JsonKey names a field or an enum constant in JSON; without it the Kotlin name is used
            setFieldNamingStrategy { it.getAnnotation(JsonKey::class.java)?.value ?: it.name }
            registerTypeAdapterFactory(JsonKeyEnums)
            // Iguane
            registerTypeAdapter(
                Component::class.java,
                ComponentSerializer()
            )
            registerTypeAdapter(
                Layout.Definition::class.java,
                DefinitionSerializer()
            )
            registerTypeAdapter(
                CardSide::class.java,
                CardSideDeserializer()
            )
            // Misc
            registerTypeAdapter(
                Campaign::class.java,
                CampaignDeserializer()
            )
            registerTypeAdapter(
                NavigationCampaign.Target::class.java,
                NavigationCampaignTargetDeserializer()
            )
        }.create()
    }

    // Gson's own enum adapter reads only SerializedName; this one reads JsonKey on the constants.
    private object JsonKeyEnums : TypeAdapterFactory {
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            // An enum constant with its own body is an anonymous subclass whose class is not an
            // enum, so the superclass is checked as well.
            val enumClass = type.rawType.let { if (it.isEnum) it else it.superclass }
            if (enumClass == null || !enumClass.isEnum) return null
            // Each constant maps to its JsonKey value, or to its own name if it has none.
            val keys = enumClass.enumConstants.associateWith {
                enumClass.getField((it as Enum<*>).name).getAnnotation(JsonKey::class.java)?.value ?: it.name
            }
            // When no constant is renamed, returning null lets Gson fall back to its built-in enum
            // adapter.
            if (keys.all { (constant, key) -> (constant as Enum<*>).name == key }) return null
            // Reverse lookup from JSON string to constant; if two constants share a key, the later
            // one wins.
            val constants = keys.entries.associate { (constant, key) -> key to constant }
            @Suppress("UNCHECKED_CAST")
            return object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T) {
                    out.value(keys[value])
                }

                /**
                 * A string that matches no key reads as null rather than throwing; nullSafe also
                 * writes and reads JSON null for null values.
                 */
                override fun read(reader: JsonReader): T = constants[reader.nextString()] as T
            }.nullSafe()
        }
    }
}
