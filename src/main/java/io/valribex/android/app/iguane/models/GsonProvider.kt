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

/**
 * Builds the shared Gson setup with the app's custom adapters for component, layout, card and
 * campaign types.
 */
object GsonProvider {

    fun createGson(): Gson {
        // registerTypeAdapter matches only the exact registered type. Values declared as a
        // subclass do not go through these adapters.
        return GsonBuilder().apply {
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
}
