/*
 * Parses a JSON string into a string-keyed map with Gson, which is created on first use.
 */
package io.valribex.android.app.creation.model

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class CardConverters {

    val gson by lazy { GsonBuilder().create() }

    fun toMap(json: String?): Map<String, Any> =
        gson.fromJson(json, object : TypeToken<Map<String, Any>>() {}.type)
}
