package io.valribex.android.app.home

import com.google.gson.g_2
import com.google.gson.h_2
import com.google.gson.internal.bind.TreeTypeAdapter
import io.valribex.android.app.data.model.NavigationCampaign
import java.lang.reflect.Type

class NavigationCampaignTargetDeserializer : g_2<NavigationCampaign.Target> {

    /**
     * Only "offer" and "category" yield a target. Any other type returns null, so callers must
     * handle a missing target.
     */
    override fun a(
        json: h_2,
        typeOfT: Type,
        context: TreeTypeAdapter.a_2
    ): NavigationCampaign.Target? {
        val type = json.c().i("type").h()
        // Picks the concrete target class from the "type" field
        return when (type) {
            "offer" -> context.a(json, NavigationCampaign.OfferTarget::class.java) as NavigationCampaign.Target?
            "category" -> context.a(json, NavigationCampaign.CategoryTarget::class.java) as NavigationCampaign.Target?
            else -> null
        }
    }
}
