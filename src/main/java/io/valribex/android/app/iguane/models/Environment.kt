/*
 * Builds the context for rendering a card's message: recipient, date, message customization, font
 * line height and video flags. create finds the "message" component in the layout. It takes the
 * supplied "message" customization, or else derives one from that component's first alignment. It
 * then looks up the customization's font to get a line height.
 */
package io.valribex.android.app.iguane.models

import io.valribex.android.app.data.model.Addressable
import java.util.Date

data class Environment(
    val recipient: Addressable?,
    val date: Date,
    val customization: TextInput.Customization?,
    val lineHeight: Float,
    val hasVideo: Boolean,
    val hasVideoOption: Boolean,
    val videoCost: String?
) {

    companion object {

        @JvmStatic
        fun create(
            customizations: Map<String, BaseCustomization>, recipient: Addressable?,
            date: Date, layout: Layout?, hasVideo: Boolean = false,
            hasVideoOption: Boolean = false, videoCost: String? = null
        ): Environment {
            val component = layout?.definition?.findComponent("message")
            val messageInput = component as? TextInput
            var customization = customizations["message"] as? TextInput.Customization
            if (customization == null && messageInput != null)
                // This fallback needs at least one alignment, since first() throws on an empty
                // list.
                customization = TextInput.createCustomization(
                    messageInput,
                    messageInput.alignments.first()
                )
            val font = messageInput?.findFontByName(customization?.font)
            // Without a layout, a message input or a matching font, the line height stays at 1.
            val lineHeight = font?.lineHeight?.toFloat() ?: 1f
            return Environment(
                recipient,
                date,
                customization,
                lineHeight,
                hasVideo,
                hasVideoOption,
                videoCost
            )
        }

        /**
         * Returns null when no layout defines a "message" component.
         */
        fun findMessageLayout(layouts: Collection<Layout>) = layouts.firstOrNull {
            it.definition?.findComponent("message") != null
        }
    }
}
