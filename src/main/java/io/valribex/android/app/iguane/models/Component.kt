package io.valribex.android.app.iguane.models

/**
 * One element of a layout definition, read from the layout JSON by its "type" (see
 * DefinitionSerializer). Sealed, because the renderers and the customization parser switch over
 * every kind without an else branch.
 */
sealed class Component {
    abstract val key: String
    abstract val position: Position
    abstract val size: Size
    abstract val isStatic: Boolean
    abstract val isRequired: Boolean
    abstract val label: String
    abstract val hideOnOptions: List<Map<String, Boolean>>
}
