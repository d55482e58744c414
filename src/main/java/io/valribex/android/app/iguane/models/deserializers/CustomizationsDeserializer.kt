/*
 * Builds a map from component key to its customization for one layout. Each component in the
 * layout definition picks the customization class that matches its type, and the JSON entry stored
 * under that component's key is deserialized into that class. Components that have no
 * customization type yield null and are dropped, so the result holds only entries with a value.
 */
package io.valribex.android.app.iguane.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.valribex.android.app.iguane.models.BaseCustomization
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Date
import io.valribex.android.app.iguane.models.GazetteRecipient
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.PageNumber
import io.valribex.android.app.iguane.models.Postmark
import io.valribex.android.app.iguane.models.Recipient
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.models.ThemeImage
import io.valribex.android.app.iguane.models.VideoQRCode
import io.valribex.android.app.iguane.models.VideoTextArea
import java.lang.reflect.Type

/**
 * The layout decides which keys are read, so it must be the layout the JSON belongs to.
 */
class CustomizationsDeserializer(
    private val layout: Layout
) : JsonDeserializer<Map<String, BaseCustomization>> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Map<String, BaseCustomization> {
        // associate keeps the last value when two components share a key.
        return layout.definition.components
            .associate<Component, String, BaseCustomization?> {
                // Branches are tested top to bottom and the first matching type wins, so a subtype
                // must stay above any broader type it extends. A new component type needs a branch
                // here. With Gson, a key missing from the JSON gives a null element, which
                // deserializes to null.
                it.key to when (it) {
                    is TextInput, is Date -> context.deserialize(
                        json.asJsonObject[it.key],
                        TextInput.Customization::class.java
                    )
                    is VideoQRCode -> context.deserialize(
                        json.asJsonObject[it.key],
                        VideoQRCode.Customization::class.java
                    )
                    is LibraryImage -> context.deserialize(
                        json.asJsonObject[it.key],
                        LibraryImage.Customization::class.java
                    )
                    is ThemeImage -> context.deserialize(
                        json.asJsonObject[it.key],
                        ThemeImage.Customization::class.java
                    )
                    is Image -> context.deserialize(
                        json.asJsonObject[it.key],
                        Image.Customization::class.java
                    )
                    is Postmark -> context.deserialize(
                        json.asJsonObject[it.key],
                        Postmark.Customization::class.java
                    )
                    is Recipient -> null
                    is PageNumber -> null
                    is GazetteRecipient -> null
                    is VideoTextArea -> null
                }
            }
            .filter { it.value != null }
            .mapValues { @Suppress("UNCHECKED_CAST") (it.value as BaseCustomization) }
    }
}
