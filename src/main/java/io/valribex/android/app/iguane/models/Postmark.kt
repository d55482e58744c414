/*
 * Component set up after construction rather than through a constructor: its lateinit properties
 * throw UninitializedPropertyAccessException if read before they are assigned, while isStatic and
 * isRequired start as false. Besides the shared component fields it carries a colors list, and its
 * nested Customization holds one chosen color compared by value.
 */
package io.valribex.android.app.iguane.models

import json.JsonKey

class Postmark : Component() {

    override lateinit var key: String

    override lateinit var position: Position

    override lateinit var size: Size

    @JsonKey("static")
    override var isStatic = false

    private lateinit var type: String

    @JsonKey("required")
    override var isRequired = false

    @JsonKey("label")
    override lateinit var label: String

    @JsonKey("color")
    lateinit var colors: List<String>

    @JsonKey("hide-on-options")
    override lateinit var hideOnOptions: List<Map<String, Boolean>>

    class Customization internal constructor(
        val color: String
    ) : BaseCustomization() {

        override fun toString() = "Customization(color=${color})"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Customization) return false

            if (color != other.color) return false

            return true
        }

        override fun hashCode(): Int {
            return color.hashCode()
        }
    }
}
