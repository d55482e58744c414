/*
 * Copies each emitted title, which may be null, into the detail screen's search input.
 */
package app.jalrelix.listeners

import io.valribex.android.app.jalrelix.view.fragment.FenleRixDetailFragment

class FenleRixTitleObserver(
    private val fragment: FenleRixDetailFragment
) : (String?) -> Unit {

    override fun invoke(t: String?) {
        fragment.binding.searchInput.setText(t)
    }
}
