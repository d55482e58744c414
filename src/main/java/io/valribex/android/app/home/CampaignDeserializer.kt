package io.valribex.android.app.home

import com.google.gson.g_2
import com.google.gson.h_2
import com.google.gson.internal.bind.TreeTypeAdapter
import io.valribex.android.app.data.model.Campaign
import io.valribex.android.app.data.model.CouponCampaign
import io.valribex.android.app.data.model.ExternalLinkCampaign
import io.valribex.android.app.data.model.InformationCampaign
import io.valribex.android.app.data.model.NavigationCampaign
import io.valribex.android.app.data.model.SubscriptionCouponCampaign
import java.lang.reflect.Type

class CampaignDeserializer : g_2<Campaign> {

    /**
     * Any type value not listed gives null rather than an error, so a campaign of an unknown kind
     * comes back as null and callers must handle that.
     */
    override fun a(
        json: h_2,
        typeOfT: Type,
        context: TreeTypeAdapter.a_2
    ): Campaign? {
        val type = json.c().c().i("type").h()
        // Picks the concrete campaign class from the "type" field
        return when (type) {
            "coupon" -> context.a(json, CouponCampaign::class.java) as Campaign?
            "subscription_coupon" -> context.a(json, SubscriptionCouponCampaign::class.java) as Campaign?
            "external_link" -> context.a(json, ExternalLinkCampaign::class.java) as Campaign?
            "navigation" -> context.a(json, NavigationCampaign::class.java) as Campaign?
            "information" -> context.a(json, InformationCampaign::class.java) as Campaign?
            else -> null
        }
    }
}
