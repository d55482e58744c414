package io.valribex.android.app.iguane.models

import com.google.gson.Gson

/**
 * A side's customizations, keyed by component key, as the JSON text that CardSide keeps.
 */
object Customizations {

    /** The JSON that CardSide.parseCustomizations reads back (plain Gson on both sides). */
    fun toJson(customizations: Map<String, BaseCustomization>): String = Gson().toJson(customizations)

    /** True when every required component of the layout has a customization. */
    fun hasAllRequiredCustomizations(customizations: Map<String, BaseCustomization>, layout: Layout) =
        layout.definition.components.all { !it.isRequired || customizations.containsKey(it.key) }
}
