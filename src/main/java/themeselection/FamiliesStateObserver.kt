/*
 * Maps each Result2 from the families source onto the fragment's state view and the adapter's
 * list.
 */
package themeselection

import app.adapters.CardFamilyAdapter
import app.ui.common.Result2
import app.ui.state.showContent
import app.ui.state.showError
import app.ui.state.showLoading
import io.valribex.android.app.onepunch.FamiliesFragment
import io.valribex.android.app.themes.model.CardFamily

class FamiliesStateObserver(
    private val adapter: CardFamilyAdapter,
    private val host: FamiliesFragment
) : (Result2<*>) -> Unit {
    override fun invoke(result: Result2<*>) {
        when (result) {
            is Result2.Loading -> {
                // Loading and error screens appear only while the list is empty, so families
                // already shown stay on screen during a reload or after a failure.
                if (adapter.families.isEmpty()) {
                    host.binding.stateView.showLoading()
                }
            }
            is Result2.Success -> {
                host.binding.stateView.showContent()
                @Suppress("UNCHECKED_CAST")
                adapter.families = result.data as List<CardFamily>
                // The whole list is replaced, so every row is rebound.
                adapter.notifyDataSetChanged()
            }
            is Result2.Error -> {
                if (adapter.families.isEmpty()) {
                    host.binding.stateView.showError()
                }
            }
        }
    }
}
