/*
 * Reads a layout definition by turning each element of its "components" array into a Component
 * subclass. The subclass is chosen from the element's "type" string via the mapping table.
 * Elements with an unknown type are skipped, and the rest are kept in their array order.
 */
package io.valribex.android.app.iguane.models.deserializers

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.valribex.android.app.iguane.models.Component
import io.valribex.android.app.iguane.models.Date
import io.valribex.android.app.iguane.models.Drawing
import io.valribex.android.app.iguane.models.GazetteRecipient
import io.valribex.android.app.iguane.models.Image
import io.valribex.android.app.iguane.models.Layout
import io.valribex.android.app.iguane.models.LibraryImage
import io.valribex.android.app.iguane.models.PageNumber
import io.valribex.android.app.iguane.models.Postmark
import io.valribex.android.app.iguane.models.Recipient
import io.valribex.android.app.iguane.models.Stamp
import io.valribex.android.app.iguane.models.TextInput
import io.valribex.android.app.iguane.models.ThemeImage
import io.valribex.android.app.iguane.models.VideoQRCode
import io.valribex.android.app.iguane.models.VideoTextArea
import java.lang.reflect.Type

class DefinitionSerializer : JsonDeserializer<Layout.Definition> {
    /**
     * A missing "components" field throws at the !!, and a value that is not an array raises
     * IllegalStateException through error.
     */
    @Suppress("NULLABLE_EXTENSION_OPERATOR_WITH_SAFE_THIS")
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Layout.Definition {
        val container = json.asJsonObject["components"]!!

        if (container !is JsonArray) {
            error("Not a JSON Array: $container")
        }
        val components = mutableListOf<Component>()
        container.forEach {
            // An element without a "type" field throws when asString is called on null. A type
            // absent from mapping gives null, so the element is silently left out.
            mapping[it.asJsonObject["type"].asString]?.let { type ->
                context.deserialize<Component>(it, type)
            }?.run {
                // Components are appended in array order, which the resulting definition keeps.
                components.add(this)
            }
        }
        return Layout.Definition(components)
    }

    companion object {
        /**
         * Keys are the JSON "type" strings. Both "library_image" and "card_image" map to
         * LibraryImage, and "textarea" maps to TextInput.
         */
        internal val mapping = mapOf(
            "drawing" to Drawing::class.java,
            "image" to Image::class.java,
            "postmark" to Postmark::class.java,
            "recipient" to Recipient::class.java,
            "stamp" to Stamp::class.java,
            "textarea" to TextInput::class.java,
            "theme_image" to ThemeImage::class.java,
            "library_image" to LibraryImage::class.java,
            "date" to Date::class.java,
            "page_number" to PageNumber::class.java,
            "gazette_recipient" to GazetteRecipient::class.java,
            "card_image" to LibraryImage::class.java,
            "video_qr_code" to VideoQRCode::class.java,
            "video_textarea" to VideoTextArea::class.java
        )
    }
}
