package io.valribex.android.app.iguane.edition

/**
 * Applies the colour picked in the text editor's colour list to the text being edited.
 */
class ColorSelectionHandler(private val activity: TextInputActivity) : ColorListAdapter.ColorSelectListener {
    override fun onColorSelected(color: String) {
        activity.applyCustomization(activity.customization.copy(color = color))
    }
}
