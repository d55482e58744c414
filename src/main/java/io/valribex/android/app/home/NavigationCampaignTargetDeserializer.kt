/*
 * A Gson deserializer for NavigationCampaign.Target that reads the "type" string and delegates to
 * OfferTarget or CategoryTarget through the context. It returns null for any other type.
 */
package io.valribex.android.app.home

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.valribex.android.app.data.model.NavigationCampaign
import java.lang.reflect.Type

class NavigationCampaignTargetDeserializer : JsonDeserializer<NavigationCampaign.Target> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): NavigationCampaign.Target? {
        // A missing "type" member throws instead of falling through to the null branch.
        val type = json.asJsonObject.get("type").asString
        // Picks the concrete target class from the "type" field
        return when (type) {
            "offer" -> context.deserialize<NavigationCampaign.Target>(json, NavigationCampaign.OfferTarget::class.java)
            "category" -> context.deserialize<NavigationCampaign.Target>(json, NavigationCampaign.CategoryTarget::class.java)
            else -> null
        }
    }
}
