/*
 * These converters turn stored JSON strings into model values and back, all through one Gson built
 * on first use. That Gson has adapters registered for Component and Layout.Definition, so nested
 * layouts parse with their custom rules. Each generic parse passes an anonymous TypeToken
 * subclass, which keeps the element type, such as Recipient in List<Recipient>, at runtime.
 */
package io.valribex.android.app.home

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.deserializers.ComponentSerializer
import io.valribex.android.app.iguane.models.deserializers.DefinitionSerializer

class Converters {

    /**
     * Built once on first access to gson and then reused by every method here.
     */
    val gsonLazy = lazy {
        GsonBuilder().apply {
            registerTypeAdapter(Component::class.java, ComponentSerializer())
            registerTypeAdapter(Layout.Definition::class.java, DefinitionSerializer())
        }.create()
    }

    val gson: Gson by gsonLazy

    /**
     * Gson writes a null list as the text "null".
     */
    fun serializeIntList(sides: List<Int>?): String = gson.toJson(sides)

    fun parseStringList(json: String?): MutableList<String> =
        gson.fromJson(json, object : TypeToken<MutableList<String>>() {}.type)

    fun parseIntList(json: String?): MutableList<Int> = gson.fromJson(json, object : TypeToken<MutableList<Int>>() {}.type)

    fun parseRecipients(json: String?): List<Recipient> =
        gson.fromJson(json, object : TypeToken<List<Recipient>>() {}.type)

    fun parseDefinition(json: String?): Layout.Definition =
        gson.fromJson(json, object : TypeToken<Layout.Definition>() {}.type)

    fun parseCardSide(json: String?): CardSide = gson.fromJson(json, object : TypeToken<CardSide>() {}.type)

    fun parseCardSideList(json: String?): MutableList<CardSide> =
        gson.fromJson(json, object : TypeToken<MutableList<CardSide>>() {}.type)

    fun parseProduct(json: String?): Order.Product = gson.fromJson(json, object : TypeToken<Order.Product>() {}.type)

    fun parseStringMap(json: String?): Map<String, String> =
        gson.fromJson(json, object : TypeToken<Map<String, String>>() {}.type)

    companion object {
        // Matches the stored string against each enum constant's value, so FRONT_COVER.value maps
        // back to FRONT_COVER. Null or unknown strings give null. @JvmStatic lets Java call it as
        // a static method.
        @JvmStatic
        fun parseLayoutType(type: String?): Layout.Type? {
            return when (type) {
                Layout.Type.FRONT_COVER.value -> Layout.Type.FRONT_COVER
                Layout.Type.BACK_COVER.value -> Layout.Type.BACK_COVER
                Layout.Type.PAGE.value -> Layout.Type.PAGE
                else -> null
            }
        }
    }
}
