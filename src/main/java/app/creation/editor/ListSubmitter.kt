package app.creation.editor

/** Feeds a new list into the theme adapter. */
internal class ListSubmitter(
    private val fragment: ThemeImageEditionFragment
) : (List<*>) -> Unit {

    /**
     * Accepts a list of any element type and passes it straight to the adapter.
     */
    override fun invoke(list: List<*>) {
        fragment.themeAdapter.value.submitList(list)
    }
}
