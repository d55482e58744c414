package app.editor

/** The items laid over the photo being customized, and the one selected for editing. */
class EditorState {
    val items = mutableListOf<EditableItem>()
    var selected: EditableItem? = null

    fun select(item: EditableItem?) {
        selected?.isSelected = false
        selected = item
        item?.isSelected = true
    }

    companion object {
        /** The state of the customize screen shown now; its overlay reads it. */
        @JvmStatic
        lateinit var current: EditorState
    }
}
