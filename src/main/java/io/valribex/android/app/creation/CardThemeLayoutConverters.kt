/*
 * Room type converters that store a list of layout zones as one JSON string column, using Gson in
 * both directions.
 */
package io.valribex.android.app.creation

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import io.valribex.android.app.data.themes.CardThemeLayout

class CardThemeLayoutConverters {

    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    @TypeConverter
    fun toList(json: String): List<CardThemeLayout.Zone>? {
        // A TypeToken keeps the element type List<Zone>, which type erasure would otherwise
        // remove, so Gson builds Zone objects.
        val listType = object : TypeToken<List<CardThemeLayout.Zone>>() {}.type
        return gson.fromJson(json, listType)
    }

    @TypeConverter
    fun toJson(sides: List<CardThemeLayout.Zone>): String {
        return gson.toJson(sides)
    }
}
