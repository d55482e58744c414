package app.creation.editor

import io.valribex.android.app.creation.model.CardThemeAndLayout

/** Feeds a new list into the theme adapter. */
internal class ListSubmitter(
    private val fragment: ThemeImageEditionFragment
) : (List<*>) -> Unit {

    /**
     * Accepts a list of any element type and passes it straight to the adapter.
     */
    override fun invoke(list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        fragment.themesAdapter.submitList(list as List<CardThemeAndLayout>)
    }
}
