/*
 * Passes each themes list, null included, straight to the themes fragment's adapter through
 * submitList.
 */
package app.jalrelix.listeners

import io.valribex.android.app.jalrelix.model.FenleRixThemeData as FenleRixTheme
import io.valribex.android.app.jalrelix.view.fragment.FenleRixThemesFragment

class ThemesListSubmitter(private val themesFragment: FenleRixThemesFragment) : Function1<List<FenleRixTheme>?, Unit> {
    override fun invoke(themes: List<FenleRixTheme>?) {
        themesFragment.adapter.submitList(themes)
    }
}
