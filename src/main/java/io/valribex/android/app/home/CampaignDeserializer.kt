/*
 * A Gson deserializer for the abstract Campaign type that reads the object's "type" string and
 * hands the same JSON back to the context as the matching concrete subclass. Because it asks for
 * the subclass type, Gson picks that class's own adapter rather than this one again. An
 * unrecognised type yields null instead of an error.
 */
package io.valribex.android.app.home

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.valribex.android.app.data.model.Campaign
import io.valribex.android.app.data.model.CouponCampaign
import io.valribex.android.app.data.model.ExternalLinkCampaign
import io.valribex.android.app.data.model.InformationCampaign
import io.valribex.android.app.data.model.NavigationCampaign
import io.valribex.android.app.data.model.SubscriptionCouponCampaign
import java.lang.reflect.Type

class CampaignDeserializer : JsonDeserializer<Campaign> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Campaign? {
        // Throws if the element is not an object or has no "type" member, since asString is then
        // called on null.
        val type = json.asJsonObject.asJsonObject.get("type").asString
        // Picks the concrete campaign class from the "type" field
        return when (type) {
            "coupon" -> context.deserialize<Campaign>(json, CouponCampaign::class.java)
            "subscription_coupon" -> context.deserialize<Campaign>(json, SubscriptionCouponCampaign::class.java)
            "external_link" -> context.deserialize<Campaign>(json, ExternalLinkCampaign::class.java)
            "navigation" -> context.deserialize<Campaign>(json, NavigationCampaign::class.java)
            "information" -> context.deserialize<Campaign>(json, InformationCampaign::class.java)
            else -> null
        }
    }
}
