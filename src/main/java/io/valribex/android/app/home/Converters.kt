package io.valribex.android.app.home

import cf.a_2
import com.google.gson.Gson
import com.google.gson.d_2
import io.valribex.android.app.data.model.CardSide
import io.valribex.android.app.data.model.Recipient
import io.valribex.android.app.history.model.Order
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.deserializers.ComponentSerializer
import io.valribex.android.app.iguane.models.deserializers.DefinitionSerializer

class Converters {

    /**
     * Built on first read of gson and then reused. Kotlin's default lazy is synchronized, so
     * concurrent first reads still build one instance.
     */
    val gsonLazy = lazy {
        d_2().apply {
            b(ComponentSerializer(), Component::class.java)
            b(DefinitionSerializer(), Layout.Definition::class.java)
        }.a()
    }

    val gson: Gson by gsonLazy

    fun serializeIntList(sides: List<Int>?): String = gson.j(sides)

    fun parseStringList(json: String): List<String> =
        gson.f(json, object : a_2<List<String>>() {}.type)

    fun parseIntList(json: String): List<Int> = gson.f(json, object : a_2<List<Int>>() {}.type)

    fun parseRecipients(json: String): List<Recipient> =
        gson.f(json, object : a_2<List<Recipient>>() {}.type)

    fun parseDefinition(json: String): Layout.Definition =
        gson.f(json, object : a_2<Layout.Definition>() {}.type)

    fun parseCardSide(json: String): CardSide = gson.f(json, object : a_2<CardSide>() {}.type)

    fun parseCardSideList(json: String): List<CardSide> =
        gson.f(json, object : a_2<List<CardSide>>() {}.type)

    fun parseProduct(json: String): Order.Product = gson.f(json, object : a_2<Order.Product>() {}.type)

    fun parseStringMap(json: String): Map<String, String> =
        gson.f(json, object : a_2<Map<String, String>>() {}.type)

    companion object {
        // Matches a raw string against each type's value. Null or any other string gives null, and
        // only these three types are recognised.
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
